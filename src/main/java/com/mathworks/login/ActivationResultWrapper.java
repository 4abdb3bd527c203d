package com.mathworks.login;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The <code>ActivationResultWrapper</code> class isolates the 
 * <code>ActivationServiceWrapper</code> from the axis libraries
 * 
 */
public class ActivationResultWrapper {
    /**
     * 0 means success; any other value means failure.
     */
    private int result;
    private List<WebServiceError> fWebServiceErrors;

    /**
     * Build from an integer response indicating success or failure
     * @param result
     */
    ActivationResultWrapper(int result) {
        this.setResult(result);
    }

    /**
     * Build from a list of errors indicating failure
     * @param errors
     */
    ActivationResultWrapper(Collection<WebServiceError> errors) {
        // Any list of errors counts as failure, even an empty one.
        this.setResult(1);
        setErrors(errors);
    }

    /**
     * @param result 0 indicates success, any other value indicates failure
     */
    void setResult(int result) {
        this.result = result;
    }

    /**
     * @return 0 indicates success, any other value indicates failure
     */
    int getResult() {
        return result;
    }

    void setErrors(Collection<WebServiceError> errors) {
        if (errors != null) {
            // Copies the caller's collection, so later changes to it do not reach this wrapper.
            this.fWebServiceErrors = new ArrayList<WebServiceError>(errors.size());
            this.fWebServiceErrors.addAll(errors);
        } else {
            // Null is kept as null rather than replaced by an empty list; getErrors relies on this
            // to report "no errors".
            this.fWebServiceErrors = null;
        }
    }

    /**
     * @return an unmodifiable view of the list of errors representing the set
     * of errors to be displayed to the user, <code>null</code> if there
     * were no errors
     */
    List<WebServiceError> getErrors() {
        return this.fWebServiceErrors != null ? 
                Collections.unmodifiableList(this.fWebServiceErrors) :
                null;
    }
}
