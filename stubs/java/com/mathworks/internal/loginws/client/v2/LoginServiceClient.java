/*
 * Replacement for the login web service client interface: the calls that the library makes.
 */
package com.mathworks.internal.loginws.client.v2;

import java.io.IOException;

public interface LoginServiceClient
{
    LoginReturn getLoginToken(String userName, String password) throws IOException;

    /**
     * @param validationCriteria the label of a ValidationCriteria
     */
    ValidateReturn validate(String token, String validationCriteria, String locale, String clientString) throws IOException;

    ExpandTokenReturn expandToken(String token, String userName, String locale, String clientString) throws IOException;
}
