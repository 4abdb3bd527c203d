package com.mathworks.login;

import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

/**
 * Interface implemented by product-specific login behavior strategies. These strategies
 * take care of settings and web service invocation specific to each individual product.
 */
public interface ValidationStrategy extends WebServiceStrategy
{
	/**
	 * True makes the work flow log out and authenticate again, skipping any existing token. The
	 * stored user name is kept.
	 */
	boolean forceNewAuthentication();
	/**
	 * The work flow calls this on the event dispatch thread.
	 */
	void doAuthentication(final AuthenticationListener aAuthenticationListener);
	LoginPersistenceStrategy getLoginPersistenceStrategy();
	ValidationConsumer getValidationConsumer();
	UniversalLoginHandler getUniversalLoginHandler();
	void doValidation(final AuthenticationResponse aAuthenticationResponse, final ValidationListener aValidationListener);
	/**
	 * May be called on background threads, and on the caller's thread when the flow is cancelled.
	 */
	void workFlowComplete(final WorkFlowReturn aWorkFlowReturn);
	String getValidationCriteria();
}
