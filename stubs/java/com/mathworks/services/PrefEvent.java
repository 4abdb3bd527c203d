/*
 * Stand-in for the host's preference change event: the key that changed.
 */
package com.mathworks.services;

public class PrefEvent
{
    private final String fPrefKey;

    public PrefEvent(final String prefKey)
    {
        fPrefKey = prefKey;
    }

    public String getPrefKey()
    {
        return fPrefKey;
    }
}
