/*
 * Immutable proxy host, port and optional credentials, with checks the login service wrapper uses
 * to decide whether to configure a proxy and proxy authentication.
 */
package com.mathworks.login;

public class ProxySettings
{
    private final String fHost;
    /**
     * -1 marks a missing or unparsable port.
     */
    private final int fPort;
    private final String fUsername;
    private final String fPassword;
    
    public ProxySettings(final String host, final String port)
    {
        this(host, port, null, null);
    }
    
    public ProxySettings(final String host, final int port)
    {
        this(host, port, null, null);
    }
    
    public ProxySettings(final String host, final String port, final String username, final String password)
    {
        this(host, parsePort(port), username, password);
    }
    
    public ProxySettings(final String host, final int port, final String username, final String password)
    {
        fHost = host;
        fPort = port;
        fUsername = username;
        fPassword = password;
    }

    /**
     * Null, empty or non-numeric text gives -1; for example "8080" gives 8080 and "80a" gives -1.
     * Negative numbers other than -1 pass through.
     */
    private static int parsePort(final String portString)
    {
        int port = -1;
        
        if(portString != null && portString.length() > 0) {
            try {
                port = Integer.parseInt(portString);
            }
            catch(NumberFormatException nfe) {}
        }
        
        return port;
    }

    public String getHost()
    {
        return fHost;
    }

    public int getPort()
    {
        return fPort;
    }

    public String getUsername()
    {
        return fUsername;
    }

    public String getPassword()
    {
        return fPassword;
    }

    public boolean hasValidProxySettings()
    {
        // Requires a non-empty host and a port other than -1; other values, such as 0 or 70000,
        // are accepted.
        return getHost() != null && getHost().length() > 0 
                && getPort() != -1;
    }

    public boolean hasValidAuthenticationSettings()
    {
        // Both username and password must be non-empty.
        return getUsername() != null && getUsername().length() > 0
                && getPassword() != null && getPassword().length() > 0;
    }
}
