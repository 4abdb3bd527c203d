/*
 * Replacement for the login web service's answer to a validation: result (0 for success), whether
 * the token is valid, messages.
 */
package com.mathworks.internal.loginws.client.v2;

import com.mathworks.internal.ws.WebServiceCall;

import java.util.Properties;

public class ValidateReturn
{
    private final Properties fAnswer;

    ValidateReturn(final Properties answer)
    {
        fAnswer = answer;
    }

    public int getResult()
    {
        return WebServiceCall.getResult(fAnswer);
    }

    public boolean getIsValid()
    {
        return Boolean.parseBoolean(fAnswer.getProperty("isValid"));
    }

    public ArrayOfMWMessage getMessages()
    {
        return new ArrayOfMWMessage(fAnswer);
    }
}
