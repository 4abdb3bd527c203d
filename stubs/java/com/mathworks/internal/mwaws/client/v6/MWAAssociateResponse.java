/*
 * Replacement for the activation web service's answer to an association: result (0 for success)
 * and messages.
 */
package com.mathworks.internal.mwaws.client.v6;

import com.mathworks.internal.ws.WebServiceCall;

import java.util.Properties;

public class MWAAssociateResponse
{
    private final Properties fAnswer;

    MWAAssociateResponse(final Properties answer)
    {
        fAnswer = answer;
    }

    public int getResult()
    {
        return WebServiceCall.getResult(fAnswer);
    }

    public ArrayOfMWMessage getMessages()
    {
        return new ArrayOfMWMessage(fAnswer);
    }
}
