/*
 * Stand-in for the host widget's authentication response.
 */
package com.mathworks.widgets.login;

public class AuthenticationResponse implements LoginResponse
{
    private final String fToken;
    private final String fEmailAddress;

    public AuthenticationResponse(final String token, final String emailAddress)
    {
        fToken = token;
        fEmailAddress = emailAddress;
    }

    @Override
    public String getToken()
    {
        return fToken;
    }

    @Override
    public String getEmailAddress()
    {
        return fEmailAddress;
    }
}
