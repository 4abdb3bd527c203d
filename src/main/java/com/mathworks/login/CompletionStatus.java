package com.mathworks.login;

/**
 * Enum used to indicate the completion state of the workflow.
 * 
 */
public enum CompletionStatus {
    /**
     * Sent in WorkFlowReturn; CANCELLED comes from cancelWorkFlow, not from a failed step.
     */
    CANCELLED, 
    FAILED, 
    SUCCEEDED 
}
