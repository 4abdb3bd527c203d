/*
 * Logs the user out: clears persisted login data through the strategy, asks MatlabLogin to log
 * out, then notifies every registered authentication listener with null.
 */
package com.mathworks.login;

import com.mathworks.login.logging.Log;
import com.mathworks.matlab_login.MatlabLogin;
import com.mathworks.widgets.login.AuthenticationRegistrar;

public class LogOut
{

    private final LoginPersistenceStrategy fPersistenceStrategy;

    public LogOut()
    {
        this(new DefaultPersistenceStrategy());
    }
    
    public LogOut(final LoginPersistenceStrategy persistenceStrategy)
    {
        fPersistenceStrategy = persistenceStrategy;
    }
    
    public void logOutMWA()
    {
        // Persisted data is cleared first, so it is removed even when the remote logout throws.
        fPersistenceStrategy.removePersistedInformation();

        try {
            MatlabLogin.logout();
        }
        catch(Exception e) {
            Log.getInstance().getLogger().fine(LoginUtils.getClientVersion(LoginUtils.getString("ws.login.clientstring"))
                    + ": " + e.getClass().getName() + " accessing web service client " + e.getMessage());
        }
        
        AuthenticationRegistrar.notifyAllAuthenticationListeners(null);
    }
}
