package com.mathworks.login;

/**
 * An client we provide the error handling of failed hyperlink processing
 * to. This will allow the user of this class to implement the hyperlink handling
 * the way they want to. Eg an error message dialog might appear or a logfile
 * may be updated silently.
 */
public interface HyperlinkHandlerClient
{
    /**
     * Receives the exception message from a failed browse, which may be null.
     */
    public void handleError(String message);
}
