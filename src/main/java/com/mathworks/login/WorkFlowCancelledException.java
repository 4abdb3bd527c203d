/*
 * Checked exception signalling that a login workflow was cancelled.
 */
package com.mathworks.login;

public class WorkFlowCancelledException extends Exception {}
