package com.mathworks.login;

/**
 * A listener for authorization events.
 * 
 * @deprecated
 */
@Deprecated
public interface AuthorizationListener {
    /**
     * Called when the user has been both authenticated and authorized.
     * 
     * @param response
     *            An authorization token.
     */
    @Deprecated
    void authorized(AuthorizationResponse response);
}
