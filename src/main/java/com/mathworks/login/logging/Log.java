/*
 * Lazily creates one shared logger wrapper whose java.util.logging Logger stays off until a
 * preference turns on file logging. The constructor reads that preference once and registers a
 * listener. Every later change to the preference calls enableLogging again. When logging is on,
 * records go through a single file handler in the system temp directory, and the log path is
 * printed to standard output.
 */
package com.mathworks.login.logging;

import com.mathworks.login.LoginUtils;
import com.mathworks.login.UniversalLoginComponent;
import com.mathworks.services.PrefEvent;
import com.mathworks.services.PrefListener;
import com.mathworks.services.Prefs;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Class that allows for login logging.  Wraps a Logger
 * to handle the logger objects.
 */
public final class Log {

    /**
     * The handler currently attached to the logger. Enabling again replaces it.
     */
    private FileHandler fFileHandler = null;
    private final Logger fLogger;
    private String fAbsFilePath = null;

    private static final String DEFAULT_LOG_FILE_NAME = "MATLAB_Login_Error.log";

    private static Log sInstance = null;

    private static final String LOG_TO_FILE_KEY = "com.mathworks.widgets.login.LoginProperties.logtofile";

    /**
     * Runs once, inside the synchronized getInstance, so the listener cannot be registered twice.
     */
    private Log() {
        fLogger = initializeLogger();

        // Defaults to false, so logging stays off unless the preference is set.
        enableLogging(Prefs.getBooleanPref(LOG_TO_FILE_KEY, false));
        Prefs.addListener(new LoginPrefsListener(), LOG_TO_FILE_KEY);
    }

    private class LoginPrefsListener implements PrefListener {

        @Override
        public void prefChanged(PrefEvent prefevent) {
            // Matches the key case-insensitively, then reads the preference's current value
            // instead of taking it from the event.
            if(prefevent.getPrefKey().equalsIgnoreCase(LOG_TO_FILE_KEY)){
                boolean val = Prefs.getBooleanPref(LOG_TO_FILE_KEY, false);
                Log.getInstance().enableLogging(val);
            }
        }

    }

    public synchronized static Log getInstance() {
        if(sInstance == null) {
            sInstance = new Log();
        }

        return sInstance;
    }

    public Logger getLogger() {
        return fLogger;
    }

    private Logger initializeLogger() {

        Logger logger = Logger.getLogger(Log.class.getName());
        // Starting at OFF means nothing is recorded until enableFileLogging raises the level.
        logger.setLevel(Level.OFF);

        return logger;
    }

    /**
     * Refuses cloning so that copies of the shared instance cannot be made.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    private synchronized void enableLogging(boolean logging) {

        if(logging) {

            try {
                // If creating the file handler throws IOException, the catch block prints a
                // message that includes the exception's class and text in place of the success
                // message.
                enableFileLogging(getAbsFilePath());

                String message = LoginUtils.getString("universalLogin.logging");
                String versionInfo = LoginUtils.getClientVersion(UniversalLoginComponent.DEFAULT_CLIENT_STRING) + ":";

                String logMessage = MessageFormat.format(message, versionInfo, getAbsFilePath());

                System.out.println(logMessage);

            } catch (IOException ex) {

                String message = LoginUtils.getString("universalLogin.cannot.log");
                String clientVersion = LoginUtils.getClientVersion(UniversalLoginComponent.DEFAULT_CLIENT_STRING);
                String versionInfo = clientVersion + ": " + ex.getClass().getName() + " " + ex.getLocalizedMessage() + ",";

                String logMessage = MessageFormat.format(message, versionInfo, getAbsFilePath());

                System.out.println(logMessage);

            }
        } else {

            disableFileLogging();
        }
    }

    private void enableFileLogging(String name) throws IOException {

        // Closes and detaches any earlier handler first, so enabling twice does not attach two
        // handlers to the same file.
        if(fFileHandler != null){
            fFileHandler.close();
            fLogger.removeHandler(fFileHandler);
        }

        // A limit of 0 means no size limit, a count of 1 means a single file, and append set to
        // true keeps earlier entries across sessions.
        fFileHandler = new FileHandler(name, 0, 1, true);
        fFileHandler.setLevel(Level.ALL);
        fFileHandler.setFormatter(new LoginFormatter());

        // Needed because the logger starts at OFF, which would otherwise drop every record before
        // it reached the handler.
        fLogger.setLevel(Level.ALL);

        fLogger.addHandler(fFileHandler);
    }

    private void disableFileLogging() {

        // Setting the level to OFF stops records at the logger itself, even before the handler is
        // closed.
        fLogger.setLevel(Level.OFF);

        if(fFileHandler != null){
            fFileHandler.close();
            fLogger.removeHandler(fFileHandler);
        }

    }

    private synchronized String getAbsFilePath() {

        // The path is computed on the first call and reused afterwards, so a later change to
        // java.io.tmpdir does not affect it.
        if(fAbsFilePath == null) {
            fAbsFilePath = getTempDirectory() + DEFAULT_LOG_FILE_NAME;
        }

        return fAbsFilePath;
    }

    private static String getTempDirectory() {

        String path = System.getProperties().getProperty("java.io.tmpdir");

        char fileSep = System.getProperties().getProperty("file.separator").charAt(0);
        // Appends a separator only when one is missing. For example, "/tmp" becomes "/tmp/", while
        // "/tmp/" is left unchanged.
        if(path.charAt(path.length()-1) != fileSep)
            path += fileSep;

        return path;

    }
}
