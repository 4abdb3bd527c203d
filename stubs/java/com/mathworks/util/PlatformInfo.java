/*
 * Stand-in for the host's platform helper, from the os.name property.
 */
package com.mathworks.util;

public final class PlatformInfo
{
    private PlatformInfo() {}

    public static boolean isWindows()
    {
        return System.getProperty("os.name", "").startsWith("Windows");
    }
}
