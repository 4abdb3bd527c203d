package com.mathworks.login;

import com.mathworks.widgets.login.AuthenticationResponse;

/**
 * Interface to notify when validation is complete.
 */
public interface ValidationListener
{
    /**
     * Validate calls exactly one of these per validation, on its own calling thread.
     */
    void valid(AuthenticationResponse aAuthenticationResponse);
    void notValid();
}
