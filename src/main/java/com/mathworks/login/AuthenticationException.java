package com.mathworks.login;

/**
 * Checked exception meaning no usable stored login; the workflows catch it and switch to
 * interactive login.
 */
public class AuthenticationException extends Exception {

    public AuthenticationException() {
        super();
    }

}
