package com.mathworks.login;

import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

/**
 * Strategy interface for working with a consumer application. Defines the interface for calling consumer methods for authentication,
 * authorization, and consumer authorization success or failure.
 * 
 * @deprecated
 */
@Deprecated
public interface AuthorizationStrategy extends WebServiceStrategy {
    /**
     * Perform any action when no stored authentication is found.
     * 
     * @param listener
     *            The listener to handle authentication events.
     */
    @Deprecated
    void doConsumerAuthenticationFailure(AuthenticationListener listener);

    /**
     * Perform any action when authenticating against the consuming application.
     * 
     * @param response
     *            An authentication token.
     * @param listener
     *            The listener to handle authorization events.
     */
    @Deprecated
    void doConsumerAuthorization(AuthenticationResponse response, AuthorizationListener listener);

    /**
     * Perform any action when the user is both authenticated and authorized by the consuming application.
     * 
     * @param response
     *            An authorized token.
     */
    @Deprecated
    void doConsumerAuthorizationSuccess(AuthorizationResponse response);
}
