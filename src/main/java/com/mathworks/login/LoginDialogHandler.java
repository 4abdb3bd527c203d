/*
 * Shows a login dialog on behalf of a consumer, building it lazily on the first invokeLogin and
 * reusing it afterwards. The constructor fixes the invoker, client string, proxy settings and
 * modality; invokeLogin picks one of three dialog constructors from its arguments, and later calls
 * only swap the authentication listener before showing the dialog again. getPreferredSize and
 * closeLogin act on the same cached dialog.
 */
package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.login.UniversalLoginComponent.LoginDisplayType;
import com.mathworks.widgets.login.AuthenticationListener;

import java.awt.Dimension;

public class LoginDialogHandler implements UniversalLoginHandler
{
    private final LoginDialogConsumer fLoginDialogConsumer;
    private final String fClientString;
    private final ProxySettings fProxySettings;
    private final boolean fModalSetting;
    /**
     * Created by the first invokeLogin and reused by every later call; stays null until then.
     */
    private UniversalLoginDialog fLoginDialog = null;

    public LoginDialogHandler(final LoginDialogConsumer loginDialogConsumer, final String clientString, final ProxySettings proxySettings)
    {
        // Defaults to a non-modal dialog.
        this(loginDialogConsumer, clientString, proxySettings, false);
    }
    
    public LoginDialogHandler(final LoginDialogConsumer loginDialogConsumer, final String clientString, final ProxySettings proxySettings, final boolean modalSetting)
    {
        fLoginDialogConsumer = loginDialogConsumer;
        fClientString = clientString;
        fProxySettings = proxySettings;
        fModalSetting = modalSetting;
    }

    private UniversalLoginDialog createLoginDialog(final AuthenticationListener authenticationListener, final LoginPersistenceStrategy persistenceStrategy, final LoginDisplayType displayType)
    {
        return new UniversalLoginDialog(fLoginDialogConsumer,
                fClientString, authenticationListener, displayType, fModalSetting, persistenceStrategy, fProxySettings);
    }
    
    private UniversalLoginDialog createLoginDialog(final AuthenticationListener authenticationListener, final LoginPersistenceStrategy persistenceStrategy, final String wsEndpoint, final LoginDisplayType displayType)
    {
        return new UniversalLoginDialog(fLoginDialogConsumer,
                fClientString, authenticationListener, displayType, fModalSetting, persistenceStrategy, wsEndpoint, fProxySettings);
    }

    /**
     * This variant takes no client string or endpoint; the given service client is passed instead.
     */
    private UniversalLoginDialog createLoginDialog(final AuthenticationListener authenticationListener, final LoginPersistenceStrategy persistenceStrategy, final LoginServiceClient loginServiceClient, final LoginDisplayType displayType)
    {
        return new UniversalLoginDialog(fLoginDialogConsumer, authenticationListener, displayType, fModalSetting, persistenceStrategy, loginServiceClient, fProxySettings);
    }
    
    @Override
    public void invokeLogin(final AuthenticationListener authenticationListener, final LoginPersistenceStrategy persistenceStrategy, final String wsEndpoint, final LoginServiceClient loginServiceClient, final LoginDisplayType displayType)
    {
        // Persistence strategy, endpoint, service client and display type only matter on this
        // first call; a dialog that already exists keeps the ones it was built with.
        if(fLoginDialog == null) {
            // An explicit service client wins over an endpoint; with neither, the constructor
            // taking neither is used.
            if(loginServiceClient != null) {
                fLoginDialog = createLoginDialog(authenticationListener, persistenceStrategy, loginServiceClient, displayType);
            }
            else if(wsEndpoint != null) {
                fLoginDialog = createLoginDialog(authenticationListener, persistenceStrategy, wsEndpoint, displayType);
            }
            else {
                fLoginDialog = createLoginDialog(authenticationListener, persistenceStrategy, displayType);
            }
        }
        else {
            // Only the listener is replaced, so a later call can direct the login result to a new
            // listener.
            fLoginDialog.setAuthenticationListener(authenticationListener);
        }
        
        fLoginDialog.show();
    }

    @Override
    public Dimension getPreferredSize()
    {
        return fLoginDialog.getComponent().getPreferredSize();
    }

    @Override
    public void closeLogin()
    {
        if(fLoginDialog != null) {
            fLoginDialog.close();
        }
    }
    
}
