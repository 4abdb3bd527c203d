package com.mathworks.login;

import com.mathworks.widgets.login.AuthenticationResponse;

/**
 * The response from an Authorization returned by an {@link AuthorizationListener}. This is currently empty and only includes the inherited
 * token and email address.
 * 
 * @see AuthorizationListener
 * @deprecated
 */
@Deprecated
public class AuthorizationResponse extends AuthenticationResponse {
    /**
     * Create a response with the given authorization token and email address.
     * 
     * @param pAuthorizationToken
     *            The authentication token.
     * @param pEmailAddress
     *            The email address for the user.
     */
    @Deprecated
    public AuthorizationResponse(String pAuthorizationToken, String pEmailAddress) {
        // Adds nothing to AuthenticationResponse; it gives authorization callbacks their own type.
        super(pAuthorizationToken, pEmailAddress);
    }
}
