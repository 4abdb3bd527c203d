/*
 * Replacement for the host's proxy factory: the proxy of the host's preferences
 * (com.mathworks.webproxy.host, .port, .user, .password) when a host is set, else the system's.
 */
package com.mathworks.webproxy;

import com.mathworks.services.Prefs;

import java.net.ProxySelector;

public final class WebproxyFactory
{
    public static final String PROXY_HOST_KEY = "com.mathworks.webproxy.host";
    public static final String PROXY_PORT_KEY = "com.mathworks.webproxy.port";
    public static final String PROXY_USER_KEY = "com.mathworks.webproxy.user";
    public static final String PROXY_PASSWORD_KEY = "com.mathworks.webproxy.password";

    private WebproxyFactory() {}

    public static ProxySelector createSystemProxySettings()
    {
        return ProxySelector.getDefault();
    }

    public static ProxyConfiguration createDefaultProxyConfiguration(final ProxySelector systemProxySettings)
    {
        String host = Prefs.getStringPref(PROXY_HOST_KEY, "");
        if (host.length() == 0) {
            return new SystemProxyConfiguration(systemProxySettings);
        }
        return new PropertiesProxyConfiguration(host, Integer.parseInt(Prefs.getStringPref(PROXY_PORT_KEY, "80")),
                Prefs.getStringPref(PROXY_USER_KEY, ""), Prefs.getStringPref(PROXY_PASSWORD_KEY, ""));
    }
}
