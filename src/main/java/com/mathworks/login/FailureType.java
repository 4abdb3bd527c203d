/*
 * Kinds of login failure: an unsupported operation or failed authentication.
 */
package com.mathworks.login;

public enum FailureType
{
    NOT_SUPPORTED,
    AUTHENTICATION_FAILURE
}
