/*
 * Checks an authentication token against the login service on the calling thread and reports the
 * outcome to a ValidationListener. The proxy overload first builds a default LoginServiceClient
 * from the component's endpoint and the client version derived from the client string. Both
 * overloads wrap their arguments in a ValidateTokenRunnable and run it at once. That run reads the
 * token, asks LoginServiceWrapper for a result, logs the errors at fine level when the result is
 * invalid, and then calls either valid or notValid.
 */
package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.login.logging.Log;
import com.mathworks.widgets.login.AuthenticationResponse;

import java.util.List;
import java.util.logging.Logger;

/**
 * Validates authentication tokens against the login web service.
 */
class Validate
{
	/**
	 * Private constructor: the class serves only through its static methods.
	 */
	private Validate()
	{
		
	}
	
	static void validateToken(final AuthenticationResponse aAuthenticationResponse,             
            						 final ValidationListener aValidationListener,
            						 final String aValidationCriteria,
            						 final String aClientString,
            						 final ProxySettings aProxySettings)
	{
		validateToken(aAuthenticationResponse, aValidationListener, aValidationCriteria, aClientString, getDefaultLoginService(aClientString, aProxySettings));
	}
	
	/**
	 * The client string is turned into a client version before the client is requested, so the
	 * client is keyed by version rather than by the raw string.
	 */
	private static LoginServiceClient getDefaultLoginService(final String aClientString, final ProxySettings aProxySettings)
	{
		return LoginServiceWrapper.getDefaultLoginService(UniversalLoginComponent.getWsEndpoint(),
                                                          UniversalLoginComponent.getClientVersion(aClientString),
                                                          aProxySettings);
	}

	/**
	 * Verify the authentication token with Web Services.
	 */
    static void validateToken(final AuthenticationResponse aAuthenticationResponse,             
    								 final ValidationListener aValidationListener,
    								 final String aValidationCriteria,
    								 final String aClientString,
    								 final LoginServiceClient aLoginService)
    {
    	// run is called directly rather than handed to a thread, so the listener is called back on
    	// the caller's thread before this method returns.
    	Runnable runnable = new ValidateTokenRunnable(aAuthenticationResponse, aValidationListener, aValidationCriteria, UniversalLoginComponent.getClientVersion(aClientString), aLoginService);
    	runnable.run();
    }
    
    private static class ValidateTokenRunnable implements Runnable
    {
    	/**
    	 * Final fields captured at construction, so each run works with one fixed set of response,
    	 * listener, criteria, version and service.
    	 */
    	private final AuthenticationResponse iAuthenticationResponse;
        private final ValidationListener iValidationListener;
        private final String iValidationCriteria;
        private final String iClientVersion;
        private final LoginServiceClient iLoginService;

        private ValidateTokenRunnable(final AuthenticationResponse aAuthenticationResponse,
                                      final ValidationListener aValidationListener,
                                      final String aValidationCriteria,
                                      final String aClientVersion,
                                      final LoginServiceClient aLoginService)
        {
        	this.iAuthenticationResponse = aAuthenticationResponse;
        	this.iValidationListener = aValidationListener;
        	this.iValidationCriteria = aValidationCriteria;
        	this.iClientVersion = aClientVersion;
        	this.iLoginService = aLoginService;
        }

        public void run()
        {
            // Checked only when assertions are enabled; otherwise a null service goes straight to
            // LoginServiceWrapper.
            assert iLoginService != null;
            final String token = iAuthenticationResponse.getToken();

            final ValidateResultWrapper result = LoginServiceWrapper.getInstance().validateToken(token, iValidationCriteria, iClientVersion, iLoginService);
            // A result counts as valid when it carries no error collection; see
            // ValidateResultWrapper.isValid.
            boolean isValid = result.isValid();
            
            // Errors are formatted and logged only on failure, at fine level, prefixed by the
            // client version.
            if (!isValid)
            {
                final List<String> errorMessages = UniversalLoginComponent.formatLoginError(result.getErrors());
                final Logger logger = Log.getInstance().getLogger();
                logger.fine(iClientVersion +
                            ": Web service client returned " +
                            ValidateResultWrapper.class.getName() +
                            " not valid, " +
                            errorMessages);
            }

            // Each run calls exactly one of valid or notValid, unless the service call throws
            // first.
            if (isValid)
            {
                iValidationListener.valid(iAuthenticationResponse);
            }
            else
            {
                iValidationListener.notValid();
            }
        }
    }
}
