/*
 * Replacement for one message of a web service answer: code, name, description and severity.
 */
package com.mathworks.internal.loginws.client.v2;

import java.util.Properties;

public class MWMessage
{
    private final int fCode;
    private final String fName;
    private final String fDescription;
    private final int fSeverity;

    /**
     * @param index which message of the answer
     */
    public MWMessage(final Properties answer, final int index)
    {
        String prefix = "message." + index + ".";
        fCode = Integer.parseInt(answer.getProperty(prefix + "code"));
        fName = answer.getProperty(prefix + "name");
        fDescription = answer.getProperty(prefix + "description");
        fSeverity = Integer.parseInt(answer.getProperty(prefix + "severity"));
    }

    public int getCode()
    {
        return fCode;
    }

    public String getName()
    {
        return fName;
    }

    public String getDescription()
    {
        return fDescription;
    }

    public int getSeverity()
    {
        return fSeverity;
    }
}
