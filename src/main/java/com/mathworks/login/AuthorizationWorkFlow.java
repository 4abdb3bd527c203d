package com.mathworks.login;

import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

/**
 * Class to handle the authentication and authorization process. This first authenticates a token, and then uses that token to perform
 * authorization against the consuming application.
 * 
 * @deprecated
 */
@Deprecated
public class AuthorizationWorkFlow {
    /**
     * Set through the constructors; subclasses may replace it with the protected setter.
     */
    private AuthorizationStrategy fAuthorizationStrategy;
    private LoginPersistenceStrategy fPersistenceStrategy;

    /**
     * Create a workflow with the given authorization strategy using the default persistence strategy.
     * 
     * @param pAuthorizationStrategy
     *            The authorization strategy to use.
     */
    @Deprecated
    public AuthorizationWorkFlow(AuthorizationStrategy pAuthorizationStrategy) {
        // Uses the shared preference-backed store, so any token written by other login code is
        // seen here.
        this(pAuthorizationStrategy, new DefaultPersistenceStrategy());
    }

    /**
     * Create a workflow with the given persistence strategy and authorization strategy.
     * 
     * @param pAuthorizationStrategy
     *            The authorization strategy to use.
     * @param pPersistenceStrategy
     *            The persistence strategy to use.
     */
    @Deprecated
    public AuthorizationWorkFlow(AuthorizationStrategy pAuthorizationStrategy, LoginPersistenceStrategy pPersistenceStrategy) {
        setAuthorizationStrategy(pAuthorizationStrategy);
        setLoginPersistenceStrategy(pPersistenceStrategy);
    }

    /**
     * Check if authenticated already, and perform authorization. If not authenticated, hand over to the strategy's authentication failure handling.
     */
    @Deprecated
    public void startWorkFlow() {
        // Runs on the calling thread; nothing here starts a thread.
        AuthenticationResponse authenticationResponse;
        try {
            authenticationResponse = checkAuthenticatedAlready();
        } catch (AuthenticationException ae) {
            // When no stored token exists, the strategy decides how to authenticate; authorization
            // continues only if its listener reports success.
            fAuthorizationStrategy.doConsumerAuthenticationFailure(new WorkFlowAuthenticationListener());
            return;
        }

        doAuthorization(authenticationResponse);
    }

    /**
     * Set the Authorization Strategy.
     * 
     * @param pAuthorizationStrategy
     *            The strategy to use.
     */
    protected void setAuthorizationStrategy(AuthorizationStrategy pAuthorizationStrategy) {
        fAuthorizationStrategy = pAuthorizationStrategy;
    }

    /**
     * Get the Authorization Strategy
     * 
     * @return The strategy for authorization.
     */
    protected AuthorizationStrategy getAuthorizationStrategy() {
        return fAuthorizationStrategy;
    }

    /**
     * Set the Login Persistence Strategy
     * 
     * @param pPersistenceStrategy
     *            The strategy to use.
     */
    protected void setLoginPersistenceStrategy(LoginPersistenceStrategy pPersistenceStrategy) {
        fPersistenceStrategy = pPersistenceStrategy;
    }

    private class WorkFlowAuthenticationListener implements AuthenticationListener {
        public WorkFlowAuthenticationListener() {
            super();
        }

        @Override
        public void authenticated(AuthenticationResponse pAuthenticationResponse) {
            doAuthorization(pAuthenticationResponse);
        }

        @Override
        public void notAuthenticated() {
        }
    }

    private class WorkFlowAuthorizationListener implements AuthorizationListener {
        public WorkFlowAuthorizationListener() {
            super();
        }

        @Override
        public void authorized(AuthorizationResponse pAuthorizationResponse) {
            doAfterAuthorization(pAuthorizationResponse);
        }
    }

    /**
     * @return a new listener that continues the workflow after authorization.
     */
    AuthorizationListener getAuthorizationListener() {
        return new WorkFlowAuthorizationListener();
    }

    /**
     * Given a token that has not been checked to be authorized against the application, perform whatever action defined in the strategy.
     * 
     * @param pAuthenticationResponse
     */
    private void doAuthorization(AuthenticationResponse pAuthenticationResponse) {
        fAuthorizationStrategy.doConsumerAuthorization(pAuthenticationResponse, getAuthorizationListener());
    }

    /**
     * Called after authorization, perform another step defined in the strategy here. Default action is just to call another method.
     * 
     * @param pAuthorizationResponse
     *            The authentication response provided after success authorization on the consuming application.
     */
    protected void doAfterAuthorization(AuthorizationResponse pAuthorizationResponse) {
        fAuthorizationStrategy.doConsumerAuthorizationSuccess(pAuthorizationResponse);
    }

    /**
     * Ask if user is logged in already. If so return a response containing the token and the email address.
     * 
     * @return The authentication response consumed down stream.
     * 
     * @throws AuthenticationException
     */
    private AuthenticationResponse checkAuthenticatedAlready() throws AuthenticationException {
        // Check our old token.
        final String loginWsToken = fPersistenceStrategy.readLoginToken();

        // Only the persisted token is checked here, unlike AuthenticationAndAssociationWorkFlow,
        // which also asks MatlabLogin first.
        if (loginWsToken == null || loginWsToken.length() <= 0) {
            throw new AuthenticationException();
        } else {
            return new AuthenticationResponse(loginWsToken, fPersistenceStrategy.readMwaUserName());
        }
    }
}
