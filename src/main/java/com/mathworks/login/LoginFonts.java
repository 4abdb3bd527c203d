package com.mathworks.login;

import com.mathworks.util.LanguageUtils;
import com.mathworks.util.PlatformInfo;
import com.mathworks.util.ResolutionUtils;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * Access to font styles for the login component.
 */
class LoginFonts
{
    /**
     * Must stay above DEFAULT_FONT. Static fields initialize in textual order, so moving it below
     * would make getDefaultReadingFont return null and TITLE_FONT fail with NullPointerException.
     */
    private static final Font SANS_SERIF_13 = new Font(Font.SANS_SERIF, Font.PLAIN, ResolutionUtils.scaleSize(13));

    private static final String WINDOWS_UIMANAGER_FONT_ENTRY = "OptionPane.font";

    private static final Font DEFAULT_FONT = getDefaultReadingFont();
    /**
     * Derived once at class load, so it follows whatever DEFAULT_FONT resolved to.
     */
    private static final Font TITLE_FONT = DEFAULT_FONT.deriveFont(Font.BOLD);

    private LoginFonts()
    {
    }

    static Font getDefaultFont()
    {
        return DEFAULT_FONT;
    }

    static Font getTitleFont()
    {
        return TITLE_FONT;
    }

    // For CJK on Windows, use the font normally used by UIManager
    private static Font getDefaultReadingFont()
    {
        if (PlatformInfo.isWindows() && LanguageUtils.isCJK()) {
            return getWindowsCJKDefaultFont();
        }
        return SANS_SERIF_13;
    }
    
    // Uses the UI Manager font size, with 12 in place of a default point size of 11.
    private static Font getWindowsCJKDefaultFont()
    {
        assert PlatformInfo.isWindows() : "Should only be invoked on Windows";
        assert LanguageUtils.isCJK() : "Should only be invoked on Chinese, Japanese or Korean";
        Font font = UIManager.getFont(WINDOWS_UIMANAGER_FONT_ENTRY);
        // Scaling comes after the 11-to-12 swap: size 11 scales 12, size 14 scales 14.
        return font.deriveFont((float)ResolutionUtils.scaleSize((font.getSize() == 11) ? 12 : font.getSize()));
    }
}
