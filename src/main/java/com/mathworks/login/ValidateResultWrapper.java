package com.mathworks.login;

import java.util.Collection;

public class ValidateResultWrapper extends LoginResultWrapper
{

    public ValidateResultWrapper(String aClientString)
    {
        super(aClientString);
        setErrors(null);
    }

    public ValidateResultWrapper(String aClientString, Collection<WebServiceError> aErrors)
    {
        super(aClientString);
        setErrors(aErrors);
    }

    /**
     * Valid exactly when the error collection is null; an empty, non-null collection still counts
     * as invalid.
     */
    boolean isValid()
    {
        return getErrors() == null;
    }
}
