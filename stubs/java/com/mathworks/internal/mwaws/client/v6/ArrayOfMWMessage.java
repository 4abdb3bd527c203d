/*
 * Replacement for the activation web service's list of messages in an answer.
 */
package com.mathworks.internal.mwaws.client.v6;

import com.mathworks.internal.ws.WebServiceCall;

import java.util.Properties;

public class ArrayOfMWMessage
{
    private final MWMessage[] fMessages;

    ArrayOfMWMessage(final Properties answer)
    {
        fMessages = new MWMessage[WebServiceCall.getMessageCount(answer)];
        for (int i = 0; i < fMessages.length; i++) {
            fMessages[i] = new MWMessage(answer, i);
        }
    }

    public MWMessage[] getMessage()
    {
        return fMessages;
    }
}
