/*
 * Replacement for one message of an activation web service answer; read as the login web
 * service's messages are.
 */
package com.mathworks.internal.mwaws.client.v6;

import java.util.Properties;

public class MWMessage extends com.mathworks.internal.loginws.client.v2.MWMessage
{
    MWMessage(final Properties answer, final int index)
    {
        super(answer, index);
    }
}
