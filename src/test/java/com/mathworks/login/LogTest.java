/*
 * Checks that the log-to-file preference switches file logging of the shared Log on and off. It
 * also checks the format: a timestamp in parentheses, HTML breaks turned into line separators, and
 * tags removed. Reading only from the file length taken before logging keeps content from earlier
 * runs out of the comparison.
 */
package com.mathworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mathworks.login.logging.Log;
import com.mathworks.services.Prefs;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;

public class LogTest
{
    private static final String LOG_TO_FILE_KEY = DefaultPersistenceStrategy.BASE_KEY + ".logtofile";
    private static final File LOG_FILE = new File(System.getProperty("java.io.tmpdir"), "MATLAB_Login_Error.log");

    private static String readFrom(final long offset) throws Exception
    {
        try (RandomAccessFile file = new RandomAccessFile(LOG_FILE, "r")) {
            byte[] bytes = new byte[(int) (file.length() - offset)];
            file.seek(offset);
            file.readFully(bytes);
            return new String(bytes, "UTF-8");
        }
    }

    @Test
    public void logToFilePreferenceStartsAndStopsFormattedLogging() throws Exception
    {
        // Creates the Log before the preference changes, so the test covers a change reaching a
        // Log that already exists.
        Log.getInstance();
        Prefs.setBooleanPref(LOG_TO_FILE_KEY, true);
        long start = LOG_FILE.length();
        Log.getInstance().getLogger().fine("first<br><b>second</b>");
        String nl = System.getProperty("line.separator");

        String written = readFrom(start);
        assertTrue(written, written.matches("\\(\\w{3} \\d{2}, \\d{4} \\d{2}:\\d{2}:\\d{2}\\) first" + nl + "second" + nl));

        Prefs.setBooleanPref(LOG_TO_FILE_KEY, false);
        Log.getInstance().getLogger().severe("third");
        // With the preference off, the severe message adds nothing after the earlier text.
        assertEquals(written, readFrom(start));
    }
}
