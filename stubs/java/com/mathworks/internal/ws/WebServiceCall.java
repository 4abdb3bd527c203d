/*
 * Replacement helper shared by the two web service client replacements (login and activation): a
 * call is an HTTP POST of its arguments, as java.util.Properties text, to the endpoint followed by
 * "/" and the operation name; the answer comes back in the same form, with "result" (0 for
 * success) and, on failure, messages under "message.N.code", ".name", ".description", ".severity".
 */
package com.mathworks.internal.ws;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.apache.axis2.AxisFault;

public final class WebServiceCall
{
    private WebServiceCall() {}

    /**
     * @return the endpoint as a URL; a malformed one is an AxisFault, as when a client is created
     */
    public static URL toEndpointUrl(final String endpoint) throws AxisFault
    {
        try {
            return new URL(endpoint);
        }
        catch (MalformedURLException e) {
            throw new AxisFault("Malformed web service endpoint " + endpoint, e);
        }
    }

    /**
     * @param proxyUser with proxyPassword, sent as Basic proxy authorization when not null
     * @param arguments names and values in turn; a null value is left out
     */
    public static Properties post(final URL endpoint, final String operation, final Proxy proxy,
                                  final String proxyUser, final String proxyPassword, final String... arguments) throws IOException
    {
        Properties request = new Properties();
        for (int i = 0; i + 1 < arguments.length; i += 2) {
            if (arguments[i + 1] != null) {
                request.setProperty(arguments[i], arguments[i + 1]);
            }
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + operation).openConnection(proxy);
        if (proxyUser != null) {
            String credentials = proxyUser + ":" + proxyPassword;
            connection.setRequestProperty("Proxy-Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            request.store(out, null);
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Web service " + operation + " answered HTTP " + connection.getResponseCode());
        }
        Properties answer = new Properties();
        try (InputStream in = connection.getInputStream()) {
            answer.load(in);
        }
        return answer;
    }

    public static int getResult(final Properties answer)
    {
        return Integer.parseInt(answer.getProperty("result"));
    }

    /**
     * @return how many messages the answer holds
     */
    public static int getMessageCount(final Properties answer)
    {
        int count = 0;
        while (answer.containsKey("message." + count + ".code")) {
            count++;
        }
        return count;
    }
}
