/*
 * Result of a login call: either a token or a list of web-service errors, with package-level
 * getters and protected setters for subclasses.
 */
package com.mathworks.login;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LoginResultWrapper
{
    protected String fToken;
    protected List<WebServiceError> fWebServiceErrors;

    // Result with no token or errors.
    LoginResultWrapper()
    {
        setToken(null);
    }

    LoginResultWrapper(String aToken)
    {
        setToken(aToken);
    }

    LoginResultWrapper(Collection<WebServiceError> aErrors)
    {
        setErrors(aErrors);
    }

    protected void setToken(String token)
    {
        fToken = token;
    }

    String getToken()
    {
        return fToken;
    }

    protected void setErrors(Collection<WebServiceError> webServiceErrors)
    {
        if(webServiceErrors != null) {
            // The errors are copied, so later changes to the caller's collection do not reach this
            // result.
            fWebServiceErrors = new ArrayList<WebServiceError>(webServiceErrors.size());
            fWebServiceErrors.addAll(webServiceErrors);
        }
        else {
            fWebServiceErrors = null;
        }
    }

    List<WebServiceError> getErrors()
    {
        // Callers get a read-only view, or null when no error list was set, as after a token
        // result.
        return fWebServiceErrors != null ? Collections.unmodifiableList(fWebServiceErrors) : null;
    }
}
