/*
 * Plain stand-in for the host's registrar of authentication listeners: the host's own listeners
 * are not here, so there is nobody to notify.
 */
package com.mathworks.widgets.login;

public final class AuthenticationRegistrar
{
    private AuthenticationRegistrar() {}

    /**
     * @param response null after a log out
     */
    public static void notifyAllAuthenticationListeners(final AuthenticationResponse response)
    {
    }
}
