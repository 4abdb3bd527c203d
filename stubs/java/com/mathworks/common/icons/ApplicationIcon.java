/*
 * Stand-in for the host's application icons: blank placeholders of 16, 32 and 48 pixels.
 */
package com.mathworks.common.icons;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public enum ApplicationIcon
{
    MATLAB(16),
    MATLAB_32x32(32),
    MATLAB_48x48(48);

    private final int fSize;

    private ApplicationIcon(final int size)
    {
        fSize = size;
    }

    public ImageIcon getIcon()
    {
        return new ImageIcon(new BufferedImage(fSize, fSize, BufferedImage.TYPE_INT_ARGB));
    }
}
