package com.mathworks.login;

/**
 * Validation criteria supported on the Web Service endpoint.
 */
public enum ValidationCriteria
{
    TWENTY_FOUR_HOUR("L0"),
    NINETY_DAY("L1");

    /**
     * Short code sent to the web service for this criterion.
     */
    private final String fLabel;

    private ValidationCriteria(String label)
    {
        this.fLabel = label;
    }

    public String getLabel()
    {
        return fLabel;
    }
}
