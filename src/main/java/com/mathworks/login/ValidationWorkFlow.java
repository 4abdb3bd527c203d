/*
 * Runs one login-validation sequence on background threads and reports a single outcome to the
 * ValidationStrategy. startWorkFlow either forces a fresh login, keeping the stored user name, or
 * looks for an existing login, first through MatlabLogin and then through the stored token. If no
 * existing login is found, interactive authentication is posted to the dispatch thread; if one is
 * found, it is handed to the strategy for validation. A rejected token leads to logout and a new
 * interactive login. Success and failure are reported on new threads. cancelWorkFlow reports
 * CANCELLED at once, and the state check in each later step suppresses any further report.
 */
package com.mathworks.login;

import com.mathworks.login.logging.Log;
import com.mathworks.matlab_login.LoginInfo;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;
import com.mathworks.widgets.login.LoginResponse;

import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class ValidationWorkFlow
{
	private static enum WorkFlowState
	{
		NOT_STARTED,
		STARTED,
		CANCELLED
	};
	
	private final ValidationStrategy fValidationStrategy;
	/**
	 * Read and written only through the synchronized accessors below, since the worker thread, the
	 * dispatch thread and cancelWorkFlow all consult it.
	 */
	private WorkFlowState fWorkFlowState = WorkFlowState.NOT_STARTED;

	public ValidationWorkFlow(final ValidationStrategy aStrategy)
	{
		assert (aStrategy != null) && (aStrategy.getLoginPersistenceStrategy() != null) : "ValidationWorkFlow must be created with non-null ValidationStrategy and non-null ValidationStrategy LoginPersistenceStrategy";
		fValidationStrategy = aStrategy;
	}
	
	/**
	 * Synchronized so that two concurrent calls cannot both pass the STARTED check; the state
	 * stays STARTED after an outcome, so later calls do nothing unless the flow was cancelled.
	 */
	public synchronized void startWorkFlow()
	{
		if (!workFlowStarted())
		{
			setWorkFlowState(WorkFlowState.STARTED);

			new Thread(new Runnable()
			{
				public void run()
				{
					// The user name is read before logOut and written back afterwards, so the
					// stored user name is kept across the logout call.
					if (forceNewAuthentication())
					{
						final LoginPersistenceStrategy loginPersistenceStrategy = fValidationStrategy.getLoginPersistenceStrategy();
						final String userName = loginPersistenceStrategy.readMwaUserName();
						logOut();
						loginPersistenceStrategy.writeMwaUserName(userName);
						
						doAuthentication();
						return;
					}
					AuthenticationResponse authenticationResponse = null;
					try
					{	
						// No stored login leads to interactive authentication, and cancellation
						// ends quietly. Any other exception is logged at fine level and ends the
						// flow as failed.
						authenticationResponse = checkAuthenticatedAlready();
					}
					catch (AuthenticationException authenticationException)
					{	
						doAuthentication();
						return;
					}
					catch (WorkFlowCancelledException workFlowCancelledException)
					{
						return;
					}
					catch (Exception exception)
					{
						Logger logger = Log.getInstance().getLogger();
						// No client string is available here, so the version for the log line
						// comes from the ws.login.clientstring resource.
						String clientVersion = LoginUtils.getClientVersion(LoginUtils.getString("ws.login.clientstring"));
						logger.fine(clientVersion + ": " +
									exception.getClass().getName() +
									" accessing web service client " +
									exception.getMessage());
						doValidationFailure(FailureType.AUTHENTICATION_FAILURE);
						return;
					}
					// Reached only when checkAuthenticatedAlready returned a response.
					doValidation(authenticationResponse);
				}
			}).start();
		}
	}
	
	/**
	 * The state is set before the report, so any step still running sees CANCELLED and stays
	 * silent; this report runs on the calling thread.
	 */
	public synchronized void cancelWorkFlow()
	{
		setWorkFlowState(WorkFlowState.CANCELLED);
		workFlowComplete(CompletionStatus.CANCELLED, null, null);
	}
	
	private synchronized void setWorkFlowState(final WorkFlowState aWorkFlowState)
	{
		fWorkFlowState = aWorkFlowState;
	}
	
	private synchronized Object getWorkFlowState()
	{
		return fWorkFlowState;
	}
	
	private synchronized boolean workFlowStarted()
	{
		return getWorkFlowState() == WorkFlowState.STARTED;
	}
	
	private synchronized boolean workFlowCancelled()
	{
		return getWorkFlowState() == WorkFlowState.CANCELLED;
	}
	
	private void workFlowComplete(final CompletionStatus aCompletionStatus,
                                  final LoginResponse aLoginResponse,
                                  final FailureType aFailureType)
	{
		fValidationStrategy.workFlowComplete(new WorkFlowReturn(aCompletionStatus, aLoginResponse, aFailureType));
	}
	
	private boolean forceNewAuthentication()
	{
		return fValidationStrategy.forceNewAuthentication();
	}
	
	private boolean canAuthenticate()
	{
		return fValidationStrategy.getValidationConsumer().hasDisplay();
	}

	/**
	 * Order: an existing level-2 MatlabLogin session first, then the persisted token, where an
	 * empty string counts as absent; when neither is found, it throws AuthenticationException,
	 * which starts interactive login.
	 */
	private synchronized AuthenticationResponse checkAuthenticatedAlready() throws Exception
	{
		if (workFlowCancelled()) throw new WorkFlowCancelledException();
		
		final LoginInfo loginInfoFromMatlabLogin = MatlabLogin.isUserLoggedIn(MatlabLogin.LOGIN_LEVEL_2, fValidationStrategy.getClientString());
		if (loginInfoFromMatlabLogin.getLogInStatus())
		{
			return new AuthenticationResponse(loginInfoFromMatlabLogin.getToken(), loginInfoFromMatlabLogin.getEmailAddress());
		}
		else
		{
			String authenticationToken = fValidationStrategy.getLoginPersistenceStrategy().readLoginToken();
			if (null != authenticationToken && 0 < authenticationToken.length())
			{
				return new AuthenticationResponse(authenticationToken, fValidationStrategy.getLoginPersistenceStrategy().readMwaUserName());
			}
		}
		throw new AuthenticationException();
	}

	/**
	 * The strategy's login UI is started with invokeLater so that it runs on the dispatch thread,
	 * away from the worker thread that calls this.
	 */
	private synchronized void doAuthentication()
	{			
		if (workFlowCancelled()) return;
		
		// Without a display nobody can be asked to log in, so the flow ends as FAILED with
		// NOT_SUPPORTED.
		if (!canAuthenticate())
		{
			workFlowComplete(CompletionStatus.FAILED, null, FailureType.NOT_SUPPORTED);
			return;
		}

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				fValidationStrategy.doAuthentication(new WorkFlowAuthenticationListener());
			}
		});
	}
    
	private synchronized void doValidation(AuthenticationResponse aAuthenticationResponse)
	{
		if (workFlowCancelled()) return;
		
		fValidationStrategy.doValidation(aAuthenticationResponse, new WorkFlowValidationListener());
	}
	
	private static void logOut()
    {
    	new LogOut().logOutMWA();
    }

	/**
	 * The login UI is closed on the dispatch thread, while the success report goes out separately
	 * on a new thread.
	 */
	private void closeLogin()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				fValidationStrategy.getUniversalLoginHandler().closeLogin();
			}
		});
	}
	
	private class WorkFlowAuthenticationListener implements AuthenticationListener
	{
		@Override
		public void authenticated(final AuthenticationResponse aAuthenticationResponse)
		{
			closeLogin();
			doValidationSuccess(aAuthenticationResponse);
		}

		@Override
		public void notAuthenticated()
		{
			doValidationFailure(FailureType.AUTHENTICATION_FAILURE);
		}
	}
	
	private class WorkFlowValidationListener implements ValidationListener
	{
		@Override
		public void valid(final AuthenticationResponse aAuthenticationResponse)
		{
			doValidationSuccess(aAuthenticationResponse);
		}

		@Override
		public void notValid()
		{
			logOut();
			doAuthentication();
		}
	}
	
	private void doValidationSuccess(final LoginResponse aLoginResponse)
	{
		// Once cancelled, CANCELLED was the one outcome reported.
		if (workFlowCancelled()) return;
		
		// A fresh thread runs the strategy's completion handling, so the caller, possibly the
		// dispatch thread, is not held up by it.
		new Thread(new Runnable()
		{
			public void run()
			{
				workFlowComplete(CompletionStatus.SUCCEEDED, aLoginResponse, null);
			}
        }).start();
	}
	
	private void doValidationFailure(final FailureType aFailureType)
	{
		// Same rule as for success: nothing is reported after a cancellation.
		if (workFlowCancelled()) return;
		
		new Thread(new Runnable()
		{
			public void run()
			{
				workFlowComplete(CompletionStatus.FAILED, null, aFailureType);
			}
        }).start();
	}
}
