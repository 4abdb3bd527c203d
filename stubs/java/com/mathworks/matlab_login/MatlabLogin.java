/*
 * Stand-in for the host session's own login: the session is logged in when the system property
 * host.login.token holds a token, for the email in host.login.email; logout() clears both.
 */
package com.mathworks.matlab_login;

public final class MatlabLogin
{
    public static final int LOGIN_LEVEL_2 = 2;

    private static final String TOKEN_KEY = "host.login.token";
    private static final String EMAIL_KEY = "host.login.email";

    private MatlabLogin() {}

    public static LoginInfo isUserLoggedIn(final int loginLevel, final String clientString)
    {
        String token = System.getProperty(TOKEN_KEY, "");
        return new LoginInfo(token.length() > 0, token, System.getProperty(EMAIL_KEY, ""));
    }

    public static void logout()
    {
        System.clearProperty(TOKEN_KEY);
        System.clearProperty(EMAIL_KEY);
    }
}
