package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

/**
 * Endpoint and LoginServiceClient stay null unless a subclass sets them, and both are passed on as
 * they are.
 */
abstract public class AbstractValidationStrategy implements ValidationStrategy {
    private String fWsEndpoint=null; 
    private LoginServiceClient fLoginService= null;

    /**
     * Default implementation starts up the Universal Login using the
     * UniversalLoginHandler provided by getUniversalLoginHandler().
     * 
     * @param listener
     *            The listener to handle authentication events.
     */
    @Override
    public void doAuthentication(AuthenticationListener listener) {
        getUniversalLoginHandler().invokeLogin(listener, getLoginPersistenceStrategy(), fWsEndpoint, fLoginService, UniversalLoginComponent.LoginDisplayType.LOGIN_AND_BENEFITS);
    }

    /**
     * Default implementation performs validation with the
     * ValidationCriteriaProvider, client string, and either the
     * LoginServiceClient if one was set or the ProxySettings provided.
     * 
     * @param response
     *            The response from a successful authentication.
     * @param listener
     *            The listener to handle validation events.
     */
    @Override
    public void doValidation(AuthenticationResponse response, ValidationListener listener) {
        // A LoginServiceClient set by a subclass takes precedence; proxy settings are used only
        // when none was set.
        if (fLoginService!=null) {
            Validate.validateToken(response, listener, getValidationCriteria(), getClientString(), fLoginService);
        } else {
            Validate.validateToken(response, listener, getValidationCriteria(), getClientString(), getProxySettings());
        }
    }

    /**
     * @return a new DefaultPersistenceStrategy.
     */
    @Override
    public LoginPersistenceStrategy getLoginPersistenceStrategy() {
        // A new instance on each call, but every DefaultPersistenceStrategy reads and writes the
        // same preference keys, so all of them see the same stored login.
        return new DefaultPersistenceStrategy();
    }

    protected void setWsEndpoint(String wsEndpoint) {
        this.fWsEndpoint = wsEndpoint;
    }

    protected void setLoginServiceClient (LoginServiceClient loginServiceClient) {
        this.fLoginService= loginServiceClient;
    }

    protected String getWsEndpoint() {
        return fWsEndpoint;
    }

    protected LoginServiceClient getLoginServiceClient () {
        return fLoginService;
    }

}
