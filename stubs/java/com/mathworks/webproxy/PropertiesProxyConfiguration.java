/*
 * Replacement for the proxy that the host's preferences name: one HTTP proxy for every URL, with
 * its user and password.
 */
package com.mathworks.webproxy;

import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;

public class PropertiesProxyConfiguration implements ProxyConfiguration
{
    private final Proxy fProxy;
    private final PasswordAuthentication fPasswordAuthentication;

    PropertiesProxyConfiguration(final String host, final int port, final String user, final String password)
    {
        fProxy = new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port));
        fPasswordAuthentication = new PasswordAuthentication(user, password.toCharArray());
    }

    public Proxy findProxyForURL(final URL url)
    {
        return fProxy;
    }

    public PasswordAuthentication getPasswordAuthentication()
    {
        return fPasswordAuthentication;
    }

    @Override
    public void accept(final ProxyConfigurationVisitor visitor)
    {
        visitor.visit(this);
    }
}
