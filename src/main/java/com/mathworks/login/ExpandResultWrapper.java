/*
 * Holds the result of a token expansion: either the service's error list or an
 * AuthorizationProfile, read back through getAuthorizationProfile and the overridden getErrors.
 */
package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.AuthorizationProfile;

import java.util.Collections;
import java.util.List;

public class ExpandResultWrapper extends LoginResultWrapper
{
    protected List<WebServiceError> webServiceErrors;
    private final AuthorizationProfile authorizationProfile;

    public ExpandResultWrapper(List<WebServiceError> webServiceErrors)
    {
        this.webServiceErrors = webServiceErrors;
        // The error case still gets an empty profile, so getAuthorizationProfile returns non-null
        // here.
        authorizationProfile = new AuthorizationProfile();
    }

    public ExpandResultWrapper(AuthorizationProfile authorizationProfile)
    {
        this.authorizationProfile = authorizationProfile;
    }

    public AuthorizationProfile getAuthorizationProfile()
    {
        return authorizationProfile;
    }

    @Override
    List<WebServiceError> getErrors()
    {
        // Read-only view of the list passed in, or null when none was given.
        return webServiceErrors != null ? Collections.unmodifiableList(webServiceErrors) : null;
    }
}
