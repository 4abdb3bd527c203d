/*
 * Formats each log record as one timestamped, tag-free text block, starting with a timestamp of
 * the current time in parentheses.
 */
package com.mathworks.login.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LoginFormatter extends Formatter {

    public String format(LogRecord record) {
        String nl = System.getProperty("line.separator");
        // Each "<br>" becomes a line break. For example, "Failed<br>retry" yields " Failed", a
        // newline, "retry" and a final newline.
        String message = (" " + record.getMessage() + nl).replaceAll("<br>", nl);

        //remove any remaining html tags
        message = message.replaceAll("<[^<>]*>", "");

        SimpleDateFormat sdf = new SimpleDateFormat("(MMM dd, yyyy HH:mm:ss)");

        return sdf.format(new Date()) + message;
    }
}
