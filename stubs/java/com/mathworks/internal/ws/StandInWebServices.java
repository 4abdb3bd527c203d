/*
 * Stand-in for the sign-in (login) and activation web services, so that the library runs without
 * them: a JDK HttpServer on loopback that answers the calls of WebServiceCall. Accounts
 * (email=password) come from a properties file; tokens are random and held in memory. A wrong
 * password, an unknown or expired token, or an association without an entitlement id answers a
 * non-zero result with one message.
 *
 * Start: StandInWebServices <port> <accounts file>
 */
package com.mathworks.internal.ws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInWebServices implements HttpHandler
{
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Properties fAccounts = new Properties();
    /** email of each issued token */
    private final Map<String, String> fTokenEmails = new ConcurrentHashMap<String, String>();
    private final Map<String, Long> fTokenIssueTimes = new ConcurrentHashMap<String, Long>();
    /** "appId release locale" of each associated token */
    private final Map<String, String> fAssociations = new ConcurrentHashMap<String, String>();
    private HttpServer fServer;

    public static void main(final String[] args) throws IOException
    {
        StandInWebServices services = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in web services listening on http://localhost:" + services.getPort());
    }

    /**
     * @param port 0 for any free port
     */
    public static StandInWebServices start(final int port, final String accountsFile) throws IOException
    {
        StandInWebServices services = new StandInWebServices();
        try (InputStream in = new FileInputStream(accountsFile)) {
            services.fAccounts.load(in);
        }
        services.fServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        services.fServer.createContext("/", services);
        services.fServer.start();
        return services;
    }

    public int getPort()
    {
        return fServer.getAddress().getPort();
    }

    public Map<String, String> getAssociations()
    {
        return fAssociations;
    }

    @Override
    public void handle(final HttpExchange exchange) throws IOException
    {
        Properties request = new Properties();
        request.load(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String operation = path.substring(path.lastIndexOf('/') + 1);

        Properties answer = answer(operation, request);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (answer != null) {
            answer.store(body, null);
            System.out.println(operation + " -> result " + answer.getProperty("result"));
        }
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.size() > 0 ? body.size() : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    private Properties answer(final String operation, final Properties request)
    {
        String token = request.getProperty("token", "");
        boolean known = fTokenEmails.containsKey(token);

        if ("login".equals(operation)) {
            String email = request.getProperty("user", "");
            if (!request.getProperty("password", "").equals(fAccounts.getProperty(email))) {
                return refused(operation, "The email address or password is not correct.");
            }
            String newToken = UUID.randomUUID().toString();
            fTokenEmails.put(newToken, email);
            fTokenIssueTimes.put(newToken, System.currentTimeMillis());
            return succeeded("token", newToken);
        }
        if ("validate".equals(operation)) {
            // Level L0 accepts a token issued within a day, any other level within ninety days.
            long maxAge = "L0".equals(request.getProperty("level")) ? DAY_MILLIS : 90 * DAY_MILLIS;
            if (!known || System.currentTimeMillis() - fTokenIssueTimes.get(token) > maxAge) {
                Properties refused = refused(operation, "The login is not valid. Log in again.");
                refused.setProperty("isValid", "false");
                return refused;
            }
            return succeeded("isValid", "true");
        }
        if ("expandToken".equals(operation)) {
            return known ? succeeded("email", fTokenEmails.get(token)) : refused(operation, "The login is not valid.");
        }
        if ("associateUser".equals(operation)) {
            String appId = request.getProperty("appId", "");
            if (!known || appId.length() == 0) {
                return refused(operation, "The login cannot be associated with an entitlement.");
            }
            fAssociations.put(token, appId + " " + request.getProperty("release") + " " + request.getProperty("locale"));
            return succeeded("appId", appId);
        }
        return null;
    }

    private static Properties succeeded(final String name, final String value)
    {
        Properties answer = new Properties();
        answer.setProperty("result", "0");
        answer.setProperty(name, value);
        return answer;
    }

    private static Properties refused(final String operation, final String description)
    {
        Properties answer = new Properties();
        answer.setProperty("result", "1");
        answer.setProperty("message.0.code", "1");
        answer.setProperty("message.0.name", operation);
        answer.setProperty("message.0.description", description);
        answer.setProperty("message.0.severity", "2");
        return answer;
    }
}
