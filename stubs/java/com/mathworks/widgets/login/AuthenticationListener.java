/*
 * Stand-in for the host widget's authentication listener.
 */
package com.mathworks.widgets.login;

public interface AuthenticationListener
{
    void authenticated(AuthenticationResponse response);

    void notAuthenticated();
}
