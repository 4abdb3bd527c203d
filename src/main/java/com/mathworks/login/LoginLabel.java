/*
 * A JLabel preset with the login font, with constructors layering text, component name, accessible
 * name, font and foreground color.
 */
package com.mathworks.login;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

class LoginLabel extends JLabel
{
    LoginLabel()
    {
        this(LoginFonts.getDefaultFont());
    }

    LoginLabel(final Font font)
    {
        // A null font falls back to the default login font.
        setFont((font != null) ? font : LoginFonts.getDefaultFont());
    }

    LoginLabel(String text)
    {
        this();
        this.setText(text);
    }

    LoginLabel(String text, String name)
    {
        this(text);
        this.setName(name);
    }

    LoginLabel(String text, String name, String accessibleName)
    {
        this(text, name);
        this.getAccessibleContext().setAccessibleName(accessibleName);
    }

    LoginLabel(String text, String name, String accessibleName, final Font font)
    {
        // Unlike the other constructors, this one sets the given font as is, with no null fallback
        // to the default.
        this.setText(text);
        this.setName(name);
        this.getAccessibleContext().setAccessibleName(accessibleName);
        setFont(font);
    }

    LoginLabel(String text, String name, String accessibleName, final Font font, final Color foreground)
    {
        this(text, name, accessibleName, font);
        this.setForeground(foreground);
    }
}
