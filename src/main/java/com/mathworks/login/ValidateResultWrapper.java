/*
 * Token result whose validity is simply the absence of an error collection: the single-argument
 * constructor sets no errors, so isValid returns true.
 */
package com.mathworks.login;

import java.util.Collection;

public class ValidateResultWrapper extends LoginResultWrapper
{

    public ValidateResultWrapper(String aToken)
    {
        super(aToken);
        setErrors(null);
    }

    public ValidateResultWrapper(String aToken, Collection<WebServiceError> aErrors)
    {
        super(aToken);
        setErrors(aErrors);
    }

    boolean isValid()
    {
        return getErrors() == null;
    }
}
