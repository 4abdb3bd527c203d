package com.mathworks.login;

import com.mathworks.login.logging.Log;
import com.mathworks.matlab_login.LoginInfo;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;
import com.mathworks.widgets.login.LoginResponse;

import javax.swing.SwingUtilities;

/**
 * Runs check, validation and, if needed, interactive login off the calling thread, and reports the
 * outcome once to the strategy through workFlowComplete.
 */
public class AuthenticationAndAssociationWorkFlow {
    private final ValidationStrategy fValidationStrategy;

    private enum WorkFlowState {
        NOT_STARTED, STARTED, CANCELLED
    }

    private WorkFlowState fWorkFlowState = WorkFlowState.NOT_STARTED;

    public AuthenticationAndAssociationWorkFlow(final ValidationStrategy pValidationStrategy) {
        // Assertions may be disabled, so a null strategy can still get through at run time.
        assert pValidationStrategy != null && pValidationStrategy.getLoginPersistenceStrategy() != null : "ValidationWorkFlow must be created with non-null ValidationStrategy and non-null ValidationStrategy LoginPersistenceStrategy";
        fValidationStrategy = pValidationStrategy;
    }

    public synchronized void startWorkFlow() {
        // Only a running workflow is refused; one that was cancelled can be started again.
        if (!workFlowStarted()) {
            setWorkFlowState(WorkFlowState.STARTED);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // On a forced new login the user name is read before logOut and written back
                    // after, so it survives the log out.
                    if (forceNewAuthentication()) {
                        // Save the cached username then log out of the universal
                        // login component and restore it
                        LoginPersistenceStrategy loginPersistenceStrategy = fValidationStrategy.getLoginPersistenceStrategy();
                        String cachedUserName = loginPersistenceStrategy.readMwaUserName();
                        logOut();
                        loginPersistenceStrategy.writeMwaUserName(cachedUserName);

                        doAuthentication();
                    } else {
                        AuthenticationResponse response;
                        try {
                            // Checks for cancellation first, then for an existing login.
                            response = checkAuthenticatedAlready();
                        } catch (AuthenticationException ae) {
                            // No usable login found, so the user is asked to log in.
                            doAuthentication();
                            return;
                        } catch (WorkFlowCancelledException wce) {
                            // Cancelled: cancelWorkFlow has already reported CANCELLED, so nothing
                            // more is sent.
                            return;
                        } catch (Exception e) {
                            // Any other failure is logged and ends the workflow as failed.
                            Log.getInstance().getLogger().fine(LoginUtils.getClientVersion(LoginUtils.getString("ws.login.clientstring"))+": "+e.getClass().getName()+" accessing web service client "+e.getMessage());
                            doValidationFailure(FailureType.AUTHENTICATION_FAILURE);
                            return;
                        }

                        doValidation(response);
                    }
                }
            }).start();
        }
    }

    public synchronized void cancelWorkFlow() {
        setWorkFlowState(WorkFlowState.CANCELLED);
        // Reports CANCELLED at once; steps already queued check the state and stop.
        workFlowComplete(CompletionStatus.CANCELLED, null, null);
    }

    private synchronized void setWorkFlowState(WorkFlowState pWorkFlowState) {
        fWorkFlowState = pWorkFlowState;
    }

    /**
     * Compared with == against the enum constants, which holds because enum values are singletons.
     */
    private synchronized Object getWorkFlowState() {
        return fWorkFlowState;
    }

    private synchronized boolean workFlowStarted() {
        return getWorkFlowState() == WorkFlowState.STARTED;
    }

    private synchronized boolean workFlowCancelled() {
        return getWorkFlowState() == WorkFlowState.CANCELLED;
    }

    private void workFlowComplete(CompletionStatus pCompletionStatus, LoginResponse pLoginResponse, FailureType pFailureType) {
        fValidationStrategy.workFlowComplete(new WorkFlowReturn(pCompletionStatus, pLoginResponse, pFailureType));
    }

    /**
     * @return the value returned by fValidationStrategy.forceNewAuthentication().
     * 
     * @see ValidationStrategy.forceNewAuthentication()
     */
    private boolean forceNewAuthentication() {
        return fValidationStrategy.forceNewAuthentication();
    }

    /**
     * See if we can ever authenticate.
     * 
     * @return <code>false</code> if the validation consumer has no display, otherwise <code>true</code>.
     */
    private boolean canAuthenticate() {
        return fValidationStrategy.getValidationConsumer().hasDisplay();
    }

    /**
     * Ask if user is logged in already. If so return a response with the token and user name.
     * 
     * @return AuthenticationResponse with the login token and the user name.
     * 
     * @throws AuthenticationException
     */
    private synchronized AuthenticationResponse checkAuthenticatedAlready() throws Exception {
        if (workFlowCancelled()) {
            throw new WorkFlowCancelledException();
        }
        // A level 2 login takes precedence over the persisted token.
        LoginInfo loginInfo = MatlabLogin.isUserLoggedIn(MatlabLogin.LOGIN_LEVEL_2, fValidationStrategy.getClientString());

        // Is Matlab Login Level 2 loggedIn?
        if (loginInfo.getLogInStatus()) {
            return new AuthenticationResponse(loginInfo.getToken(), loginInfo.getEmailAddress());
        } else {
            // No, check the persisted token
            final String loginWsToken = fValidationStrategy.getLoginPersistenceStrategy().readLoginToken();

            // Treats null and empty alike; DefaultPersistenceStrategy returns "" when no token is
            // stored.
            if (loginWsToken == null || loginWsToken.length() <= 0) {
                throw new AuthenticationException();
            } else {
                return new AuthenticationResponse(loginWsToken, fValidationStrategy.getLoginPersistenceStrategy().readMwaUserName());
            }
        }
    }

    /**
     * Try to authenticate, assuming that not already logged in user is trying to get a license.
     */
    private synchronized void doAuthentication() {
        if (workFlowCancelled()) {
            return;
        }
        // Without a display no login dialog can be shown, so the workflow ends with FAILED and
        // NOT_SUPPORTED.
        if (!canAuthenticate()) {
            workFlowComplete(CompletionStatus.FAILED, null, FailureType.NOT_SUPPORTED);
        } else {
            // The login UI is started on the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fValidationStrategy.doAuthentication(new WorkFlowAuthenticationListener());
                }
            });

        }
    }

    /**
     * Try to validate that existing user has a license.
     * 
     * @param pAuthenticationResponse
     *            The response containing the login token and the user name.
     */
    private synchronized void doValidation(AuthenticationResponse pAuthenticationResponse) {
        if (workFlowCancelled()) {
            return;
        }
        // The result arrives through WorkFlowValidationListener, which either completes or falls
        // back to interactive login.
        fValidationStrategy.doValidation(pAuthenticationResponse, new WorkFlowValidationListener());
    }

    private class WorkFlowAuthenticationListener implements AuthenticationListener {
        @Override
        public void authenticated(AuthenticationResponse pAuthenticationResponse) {
            // After a new interactive login the association is attempted and success is reported
            // without running doValidation.
            closeLogin();
            // A failed association is only logged and does not stop the success report.
            AutoAssociate.autoAssociate(pAuthenticationResponse.getToken(), fValidationStrategy.getClientString());
            doValidationSuccess(pAuthenticationResponse);
        }

        @Override
        public void notAuthenticated() {
            // A refused login ends the workflow; the user is not asked again.
            doValidationFailure(FailureType.AUTHENTICATION_FAILURE);
        }
    }

    private class WorkFlowValidationListener implements ValidationListener {
        public WorkFlowValidationListener() {
        }

        @Override
        public void valid(AuthenticationResponse pAuthenticationResponse) {
            doValidationSuccess(pAuthenticationResponse);
        }

        @Override
        public void notValid() {
            // An invalid stored login is cleared before the user is asked to log in again.
            logOut();
            doAuthentication();
        }
    }

    private static void logOut() {
        new LogOut().logOutMWA();
    }

    /**
     * Deferred to the Swing event thread because the handler drives the dialog.
     */
    private void closeLogin() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fValidationStrategy.getUniversalLoginHandler().closeLogin();
            }
        });
    }

    /**
     * Delegate to consumer validation success response.
     * 
     * @param loginResponse
     */
    private void doValidationSuccess(final LoginResponse loginResponse) {
        // Once cancelled, CANCELLED was the one outcome reported.
        if (workFlowCancelled()) {
            return;
        }
        // Completion runs on its own thread, so consumer code never runs on the listener's thread,
        // which may be the Swing event thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                workFlowComplete(CompletionStatus.SUCCEEDED, loginResponse, null);
            }
        }).start();
    }

    private void doValidationFailure(final FailureType pFailureType) {
        if (workFlowCancelled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                workFlowComplete(CompletionStatus.FAILED, null, pFailureType);
            }
        }).start();
    }

}
