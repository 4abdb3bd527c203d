/*
 * Stand-in for the host session's login state.
 */
package com.mathworks.matlab_login;

public class LoginInfo
{
    private final boolean fLogInStatus;
    private final String fToken;
    private final String fEmailAddress;

    LoginInfo(final boolean logInStatus, final String token, final String emailAddress)
    {
        fLogInStatus = logInStatus;
        fToken = token;
        fEmailAddress = emailAddress;
    }

    public boolean getLogInStatus()
    {
        return fLogInStatus;
    }

    public String getToken()
    {
        return fToken;
    }

    public String getEmailAddress()
    {
        return fEmailAddress;
    }
}
