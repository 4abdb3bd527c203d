/*
 * Stand-in for the host's resolution helper: sizes scale with the screen resolution, 96 dpi being 1.
 */
package com.mathworks.util;

import java.awt.Toolkit;

public final class ResolutionUtils
{
    private ResolutionUtils() {}

    public static int scaleSize(final int size)
    {
        return Math.round(size * Toolkit.getDefaultToolkit().getScreenResolution() / 96f);
    }
}
