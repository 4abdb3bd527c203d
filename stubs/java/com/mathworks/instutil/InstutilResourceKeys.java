/*
 * Stand-in for the host installer's resource keys: RELEASE, read from the resource bundle
 * com.mathworks.instutil.resources.RES_instutil.
 */
package com.mathworks.instutil;

import java.util.ResourceBundle;

public enum InstutilResourceKeys
{
    RELEASE("release");

    private final String fKey;

    private InstutilResourceKeys(final String key)
    {
        fKey = key;
    }

    public String getString()
    {
        return ResourceBundle.getBundle("com.mathworks.instutil.resources.RES_instutil").getString(fKey);
    }
}
