/*
 * Replacement for the system's proxy configuration: the proxy that java.net.ProxySelector chooses.
 */
package com.mathworks.webproxy;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;

public class SystemProxyConfiguration implements ProxyConfiguration
{
    private final ProxySelector fProxySelector;

    SystemProxyConfiguration(final ProxySelector proxySelector)
    {
        fProxySelector = proxySelector;
    }

    /**
     * @return the selector's first choice, or Proxy.NO_PROXY for a URL that is no URI
     */
    public Proxy findProxyForURL(final URL url)
    {
        try {
            return fProxySelector.select(url.toURI()).get(0);
        }
        catch (URISyntaxException e) {
            return Proxy.NO_PROXY;
        }
    }

    @Override
    public void accept(final ProxyConfigurationVisitor visitor)
    {
        visitor.visit(this);
    }
}
