/*
 * Stand-in for the host widget's login response: a token and the email it belongs to.
 */
package com.mathworks.widgets.login;

public interface LoginResponse
{
    String getToken();

    String getEmailAddress();
}
