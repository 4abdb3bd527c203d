/*
 * Proxy-settings adapter bound to a web-service endpoint, defaulting to UniversalLoginComponent's
 * endpoint when none is given.
 */
package com.mathworks.login;

public class LoginProxyConfigurationToProxySettingsAdapter extends DefaultProxyConfigurationToProxySettingsAdapter
{
    public LoginProxyConfigurationToProxySettingsAdapter()
    {
        this(UniversalLoginComponent.getWsEndpoint());
    }
    
    public LoginProxyConfigurationToProxySettingsAdapter(final String wsEndpoint)
    {
        super(wsEndpoint);
    }
}
