/*
 * Stand-in for the host's language helper, from the default locale.
 */
package com.mathworks.util;

import java.util.Arrays;
import java.util.Locale;

public final class LanguageUtils
{
    private LanguageUtils() {}

    /**
     * @return whether the default locale is Chinese, Japanese or Korean
     */
    public static boolean isCJK()
    {
        return Arrays.asList("zh", "ja", "ko").contains(Locale.getDefault().getLanguage());
    }
}
