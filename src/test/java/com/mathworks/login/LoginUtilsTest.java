/*
 * Tests three things in LoginUtils and LoginResourceBundle. A relative link that fails to open is
 * resolved under the home endpoint, and its error goes to the HyperlinkHandlerClient.
 * getHyperlinkHtml builds a plain anchor. A named bundle returns its strings and gives an empty
 * string for a missing key, next to the versioned client string.
 */
package com.mathworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mathworks.mlwebservices.WSEndPoints;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LoginUtilsTest
{
    @Test
    public void relativeLinkGoesUnderTheHomeEndpointAndItsFailureToTheClient()
    {
        final List<String> errors = new ArrayList<String>();
        // The handler collects messages in a list so the test can count them and check the text
        // afterwards.
        LoginUtils.getBrowserHyperlinkHandler(new HyperlinkHandlerClient()
        {
            public void handleError(String message)
            {
                errors.add(message);
            }
        }).processHyperlink("/no spaces allowed");

        assertEquals(1, errors.size());
        // The message must end with the home endpoint joined to the relative path, which shows
        // where the link was resolved.
        assertTrue(errors.get(0), errors.get(0).endsWith(": " + WSEndPoints.getMathWorksEndPoint() + "/no spaces allowed"));
        assertEquals("<a href=\"/help\">Help</a>", LoginUtils.getHyperlinkHtml("/help", "Help"));
    }

    @Test
    public void laterBundleWinsAndMissingKeyIsEmpty()
    {
        LoginResourceBundle bundle = new LoginResourceBundle("com.mathworks.login.TestStrings");

        assertEquals("Test title", bundle.getString("universalLogin.title.text"));
        assertEquals("universal_login", bundle.getString("ws.login.clientstring"));
        assertEquals("", bundle.getString("no.such.key"));
        assertEquals("abc-2026.1", LoginUtils.getClientVersion("abc"));
    }
}
