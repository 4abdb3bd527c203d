/*
 * Replacement for the activation web service client: each call goes over HTTP to the endpoint by
 * WebServiceCall, without a proxy.
 */
package com.mathworks.internal.mwaws.client.v6;

import com.mathworks.internal.ws.WebServiceCall;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;

import org.apache.axis2.AxisFault;

public class ActivationServiceAxis2ClientImpl implements ActivationServiceClient
{
    private final URL fEndpoint;

    public ActivationServiceAxis2ClientImpl(final String endpoint) throws AxisFault
    {
        fEndpoint = WebServiceCall.toEndpointUrl(endpoint);
    }

    @Override
    public MWAAssociateResponse associateUser(final String token, final String appId, final String release, final String locale,
                                              final String clientString) throws IOException
    {
        return new MWAAssociateResponse(WebServiceCall.post(fEndpoint, "associateUser", Proxy.NO_PROXY, null, null,
                "token", token, "appId", appId, "release", release, "locale", locale, "clientString", clientString));
    }
}
