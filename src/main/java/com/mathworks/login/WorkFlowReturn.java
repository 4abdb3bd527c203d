/*
 * Immutable result of a login workflow that bundles three things: how it completed, the login
 * response, and the type of failure. All three are fixed at construction, and none of them is
 * checked for null.
 */
package com.mathworks.login;

import com.mathworks.widgets.login.LoginResponse;

public class WorkFlowReturn {
    private final CompletionStatus fCompletionStatus;
    private final LoginResponse fLoginResponse;
    private final FailureType fFailureType;

    public WorkFlowReturn(CompletionStatus completionStatus, LoginResponse loginResponse, FailureType failureType){
        fCompletionStatus = completionStatus;
        fLoginResponse = loginResponse;
        fFailureType = failureType;
    }

    public CompletionStatus getCompletionStatus(){
        return fCompletionStatus;
    }

    public LoginResponse getLoginResponse(){
        return fLoginResponse;
    }

    public FailureType getFailureType(){
        return fFailureType;
    }
}
