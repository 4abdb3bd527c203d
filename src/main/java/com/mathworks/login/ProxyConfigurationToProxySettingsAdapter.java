package com.mathworks.login;

/**
 * Adapter to convert from an application/config specific ProxyConfiguration to
 * the ProxySettings format used by the login dialog component.
 */
public interface ProxyConfigurationToProxySettingsAdapter
{
    public ProxySettings adaptProxyConfiguration();
}
