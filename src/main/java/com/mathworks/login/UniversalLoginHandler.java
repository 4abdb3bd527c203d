/*
 * Contract for whatever presents the universal login to the user: it starts a login with the given
 * listener, persistence, endpoint, client and layout, closes it, and reports its preferred size.
 */
package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.login.UniversalLoginComponent.LoginDisplayType;
import com.mathworks.widgets.login.AuthenticationListener;

import java.awt.Dimension;

public interface UniversalLoginHandler{

	void invokeLogin(AuthenticationListener aAuthenticationListener, LoginPersistenceStrategy aLoginPersistenceStrategy, String aWsEndpoint, LoginServiceClient aLoginServiceClient, LoginDisplayType aDisplayType );
	void closeLogin();
	Dimension getPreferredSize();
}
