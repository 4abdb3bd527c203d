/*
 * Stand-in for the host's hyperlink label widget: only its HyperlinkHandler, which is told the
 * target of a clicked link.
 */
package com.mathworks.widgets;

public class HyperlinkTextLabel
{
    public interface HyperlinkHandler
    {
        void processHyperlink(String linkTarget);
    }
}
