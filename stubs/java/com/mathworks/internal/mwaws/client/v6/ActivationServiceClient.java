/*
 * Replacement for the activation web service client interface: the call that the library makes.
 */
package com.mathworks.internal.mwaws.client.v6;

import java.io.IOException;

public interface ActivationServiceClient
{
    MWAAssociateResponse associateUser(String token, String appId, String release, String locale, String clientString) throws IOException;
}
