/*
 * Replacement for the login web service's answer to a token expansion: result (0 for success), the
 * authorization profile, messages.
 */
package com.mathworks.internal.loginws.client.v2;

import com.mathworks.internal.ws.WebServiceCall;

import java.util.Properties;

public class ExpandTokenReturn
{
    private final Properties fAnswer;

    ExpandTokenReturn(final Properties answer)
    {
        fAnswer = answer;
    }

    public int getResult()
    {
        return WebServiceCall.getResult(fAnswer);
    }

    public AuthorizationProfile getAuthorizationProfile()
    {
        return new AuthorizationProfile();
    }

    public ArrayOfMWMessage getMessages()
    {
        return new ArrayOfMWMessage(fAnswer);
    }
}
