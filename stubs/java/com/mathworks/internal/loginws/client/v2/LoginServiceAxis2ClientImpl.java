/*
 * Replacement for the login web service client: each call goes over HTTP to the endpoint, through
 * the proxy of its ClientConfiguration when one is set, by WebServiceCall.
 */
package com.mathworks.internal.loginws.client.v2;

import com.mathworks.internal.ws.WebServiceCall;

import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.apache.axis2.AxisFault;

public class LoginServiceAxis2ClientImpl implements LoginServiceClient
{
    private final URL fEndpoint;
    private final ClientConfiguration fConfiguration;
    private String fClientString;
    private String fLocale;

    public LoginServiceAxis2ClientImpl(final String endpoint, final ClientConfiguration configuration) throws AxisFault
    {
        fEndpoint = WebServiceCall.toEndpointUrl(endpoint);
        fConfiguration = configuration;
    }

    public void setClientString(final String clientString)
    {
        fClientString = clientString;
    }

    public void setLocale(final String locale)
    {
        fLocale = locale;
    }

    @Override
    public LoginReturn getLoginToken(final String userName, final String password) throws IOException
    {
        return new LoginReturn(call("login", "user", userName, "password", password, "locale", fLocale, "clientString", fClientString));
    }

    @Override
    public ValidateReturn validate(final String token, final String validationCriteria, final String locale, final String clientString) throws IOException
    {
        return new ValidateReturn(call("validate", "token", token, "level", validationCriteria, "locale", locale, "clientString", clientString));
    }

    @Override
    public ExpandTokenReturn expandToken(final String token, final String userName, final String locale, final String clientString) throws IOException
    {
        return new ExpandTokenReturn(call("expandToken", "token", token, "user", userName, "locale", locale, "clientString", clientString));
    }

    private Properties call(final String operation, final String... arguments) throws IOException
    {
        return WebServiceCall.post(fEndpoint, operation, fConfiguration.getProxy(),
                fConfiguration.getProxyUser(), fConfiguration.getProxyPassword(), arguments);
    }
}
