/*
 * Replacement for the login web service's answer to a login: result (0 for success), token, messages.
 */
package com.mathworks.internal.loginws.client.v2;

import com.mathworks.internal.ws.WebServiceCall;

import java.util.Properties;

public class LoginReturn
{
    private final Properties fAnswer;

    LoginReturn(final Properties answer)
    {
        fAnswer = answer;
    }

    public int getResult()
    {
        return WebServiceCall.getResult(fAnswer);
    }

    public String getToken()
    {
        return fAnswer.getProperty("token");
    }

    public ArrayOfMWMessage getMessages()
    {
        return new ArrayOfMWMessage(fAnswer);
    }
}
