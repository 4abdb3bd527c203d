/*
 * Replacement for the login web service client's configuration: endpoint and proxy.
 */
package com.mathworks.internal.loginws.client.v2;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class ClientConfiguration
{
    private String fEndpoint;
    private String fProxyHost;
    private int fProxyPort;
    private String fProxyUser;
    private String fProxyPassword;

    public void setEndpoint(final String endpoint)
    {
        fEndpoint = endpoint;
    }

    public void setProxyHost(final String proxyHost)
    {
        fProxyHost = proxyHost;
    }

    public void setProxyPort(final int proxyPort)
    {
        fProxyPort = proxyPort;
    }

    public void setProxyUser(final String proxyUser)
    {
        fProxyUser = proxyUser;
    }

    public void setProxyPassword(final String proxyPassword)
    {
        fProxyPassword = proxyPassword;
    }

    /**
     * @return the HTTP proxy of the proxy host and port, or a direct connection when no host is set
     */
    Proxy getProxy()
    {
        return fProxyHost == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, new InetSocketAddress(fProxyHost, fProxyPort));
    }

    String getProxyUser()
    {
        return fProxyUser;
    }

    String getProxyPassword()
    {
        return fProxyPassword;
    }
}
