/*
 * Static helpers for the login component: localized strings from a shared LoginResourceBundle,
 * client-version strings, anchor HTML, and opening links in the system browser with errors routed
 * to a HyperlinkHandlerClient.
 */
package com.mathworks.login;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.mlwebservices.WSEndPoints;
import com.mathworks.widgets.HyperlinkTextLabel;

import java.awt.Desktop;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class LoginUtils
{
    private static LoginResourceBundle sResBundle = new LoginResourceBundle();

    private LoginUtils() {}

    public static String getString(String key)
    {
        return sResBundle.getString(key);
    }

    public static String getClientVersion(String clientString)
    {
        // Joins the client string and the release with a hyphen.
        return clientString + '-' + getReleaseNumber();
    }

    public static String getReleaseNumber()
    {
        return InstutilResourceKeys.RELEASE.getString();
    }

    public static String getHyperlinkHtml(final String linkTarget, final String linkText)
    {
        // Target and text are inserted as given, without HTML escaping.
        return "<a href=\"" + linkTarget + "\">" + linkText + "</a>";
    }

    public static HyperlinkTextLabel.HyperlinkHandler getBrowserHyperlinkHandler(final HyperlinkHandlerClient client)
    {
        return new HyperlinkTextLabel.HyperlinkHandler()
        {
            public void processHyperlink(String linkTarget)
            {
                // Only the two checked failures go to the client; runtime exceptions propagate to
                // the caller.
                try {
                    browseInDefaultBrowser(linkTarget);
                } 
                catch (IOException e) {
                    client.handleError(e.getMessage());
                } 
                catch (URISyntaxException e) {
                    client.handleError(e.getMessage());
                }
            }
        };
    }

    public static void browseInDefaultBrowser(final String target) throws URISyntaxException, IOException
    {
        // Null or empty targets are ignored.
        if(target == null || target.length() <= 0) {
            return;
        }

        String tmpLink = target;
        
        try {
            // A target that does not parse as a URL, such as a relative path like /support, is
            // prefixed with the endpoint from WSEndPoints.getMathWorksEndPoint.
            new URL(tmpLink);
        } catch (MalformedURLException e) {
           final String mathworksHost = WSEndPoints.getMathWorksEndPoint();
           tmpLink = mathworksHost + target;
        }

        // Without desktop support nothing happens and no error is reported.
        if (Desktop.isDesktopSupported()) {
            Desktop.getDesktop().browse(new URI(tmpLink));
        }
    }
}
