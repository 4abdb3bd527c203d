/*
 * Tests proxy support end to end, plus the ProxySettings checks. The first test runs a small HTTP
 * proxy on a loopback port and writes host proxy preferences pointing at it, with a user and
 * password. It expects the adapter to carry them into ProxySettings, and a token validation using
 * those settings must succeed after passing through the proxy exactly once with Basic credentials.
 * Without a host proxy the adapter returns null. ProxySettings needs a host and a numeric port,
 * and authentication also needs a non-empty user and password.
 */
package com.mathworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mathworks.services.Prefs;
import com.mathworks.webproxy.WebproxyFactory;
import com.mathworks.widgets.login.AuthenticationResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ProxyTest
{
    @After
    public void tearDown() throws Exception
    {
        // Only the host preference is removed; the port and credential preferences written by the
        // first test remain.
        Prefs.remove(WebproxyFactory.PROXY_HOST_KEY);
        LoginTestSupport.reset();
    }

    @Test
    public void hostProxyWithCredentialsCarriesTheServiceCalls() throws Exception
    {
        final List<String> authorizations = new ArrayList<String>();
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the system
        // default.
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", new HttpHandler()
        {
            // Records the proxy authorization and forwards the call to its absolute URI.
            public void handle(HttpExchange exchange) throws IOException
            {
                // Records null when a request has no Proxy-Authorization header, so a missing
                // header shows up as null in the final list.
                authorizations.add(exchange.getRequestHeaders().getFirst("Proxy-Authorization"));
                // A proxied request carries an absolute URI, which becomes the target; NO_PROXY
                // opens it directly rather than through any proxy.
                HttpURLConnection connection = (HttpURLConnection) exchange.getRequestURI().toURL().openConnection(Proxy.NO_PROXY);
                // Every call is forwarded as POST, with the request body copied across.
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                copy(exchange.getRequestBody(), connection.getOutputStream());
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                copy(connection.getInputStream(), answer);
                // The answer is buffered first, so it goes back with a fixed length and the
                // target's status code.
                exchange.sendResponseHeaders(connection.getResponseCode(), answer.size());
                copy(new java.io.ByteArrayInputStream(answer.toByteArray()), exchange.getResponseBody());
            }
        });
        proxy.start();
        try {
            Prefs.setStringPref(WebproxyFactory.PROXY_HOST_KEY, "localhost");
            Prefs.setStringPref(WebproxyFactory.PROXY_PORT_KEY, String.valueOf(proxy.getAddress().getPort()));
            Prefs.setStringPref(WebproxyFactory.PROXY_USER_KEY, "proxy-user");
            Prefs.setStringPref(WebproxyFactory.PROXY_PASSWORD_KEY, "proxy-password");
            ProxySettings settings = new LoginProxyConfigurationToProxySettingsAdapter().adaptProxyConfiguration();

            assertEquals("localhost", settings.getHost());
            assertEquals(proxy.getAddress().getPort(), settings.getPort());
            assertEquals("proxy-user", settings.getUsername());
            assertEquals("proxy-password", settings.getPassword());

            LoginTestSupport.TestStrategy strategy = new LoginTestSupport.TestStrategy();
            strategy.fProxySettings = settings;
            final List<String> results = new ArrayList<String>();
            // login fetches the token straight from the local services with no proxy, so only the
            // validation call reaches the proxy and exactly one authorization is recorded.
            strategy.doValidation(new AuthenticationResponse(LoginTestSupport.login(), LoginTestSupport.EMAIL), new ValidationListener()
            {
                public void valid(AuthenticationResponse response)
                {
                    results.add("valid");
                }

                public void notValid()
                {
                    results.add("notValid");
                }
            });

            assertEquals("[valid]", results.toString());
            // Basic scheme: user and password joined by a colon, encoded as UTF-8, then as Base64.
            String credentials = Base64.getEncoder().encodeToString("proxy-user:proxy-password".getBytes(StandardCharsets.UTF_8));
            assertEquals("[Basic " + credentials + "]", authorizations.toString());
        }
        finally {
            proxy.stop(0);
        }
    }

    private static void copy(final InputStream in, final OutputStream out) throws IOException
    {
        byte[] buffer = new byte[4096];
        // The loop ends when read returns -1. Closing both streams afterwards also ends the
        // exchange when the output is its response body.
        for (int read; (read = in.read(buffer)) > 0;) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    @Test
    public void withoutHostProxyTheDirectConnectionGivesNoSettings()
    {
        assertNull(new LoginProxyConfigurationToProxySettingsAdapter().adaptProxyConfiguration());
    }

    @Test
    public void proxySettingsNeedAHostAPortAndForCredentialsBothParts()
    {
        // The string port is parsed: "8080" gives 8080, while "80a" or null gives settings that
        // are not valid.
        assertEquals(8080, new ProxySettings("proxy", "8080").getPort());
        assertFalse(new ProxySettings("proxy", "80a").hasValidProxySettings());
        assertFalse(new ProxySettings("proxy", (String) null).hasValidProxySettings());
        assertFalse(new ProxySettings("", 8080).hasValidProxySettings());
        assertTrue(new ProxySettings("proxy", 8080).hasValidProxySettings());
        assertFalse(new ProxySettings("proxy", 8080, "user", "").hasValidAuthenticationSettings());
        assertTrue(new ProxySettings("proxy", 8080, "user", "password").hasValidAuthenticationSettings());
    }
}
