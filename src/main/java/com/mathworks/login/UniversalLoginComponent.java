/*
 * Builds the Swing sign-in panel and runs a login from it. The three package constructors all
 * funnel into the private one. It prefills the email field and the remember box from the
 * persistence strategy and wires the sign-in button to signIn. signIn asks LoginServiceWrapper for
 * a token, either through a given LoginServiceClient or through the endpoint, client version and
 * proxy settings. On errors it fills the error label and repacks the window; on success it writes
 * to the persistence strategy and then calls the authentication listener.
 */
package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.mlwebservices.WSEndPoints;
import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The login panel that UniversalLoginDialog hosts: email, password, remember my login, a line for
 * errors and the sign-in button. Sign-in gets a token from the login web service, keeps the login
 * through the persistence strategy and tells the authentication listener; on errors it shows them
 * and tells nobody.
 */
public class UniversalLoginComponent
{
    public static enum LoginDisplayType
    {
        LOGIN_AND_BENEFITS,
        SHORT_LOGIN,
        NEW_LOGIN_UI
    }

    /**
     * Read from the resource bundle when the class loads; getClientVersion falls back to it when
     * no client string was given.
     */
    public static final String DEFAULT_CLIENT_STRING = LoginUtils.getString("ws.login.clientstring");

    private final String fClientString;
    private final String fWsEndpoint;
    private final LoginServiceClient fLoginServiceClient;
    private final ProxySettings fProxySettings;
    private final LoginPersistenceStrategy fPersistenceStrategy;
    /**
     * Not final, because setAuthenticationListener can swap it; signIn skips the notification
     * while it is null.
     */
    private AuthenticationListener fAuthenticationListener;

    /**
     * One column with as many rows as components (rows set to 0) and 4 pixels between rows. The
     * constructor adds seven components, in display order.
     */
    private final JPanel fPanel = new JPanel(new GridLayout(0, 1, 0, 4));
    private final JTextField fEmailField = new JTextField(24);
    private final JPasswordField fPasswordField = new JPasswordField(24);
    private final JCheckBox fRememberLoginBox = new JCheckBox(LoginUtils.getString("universalLogin.remember.text"));
    /**
     * Starts empty; signIn fills it with HTML lines and clearPanel empties it again. Its component
     * name lets tests find it.
     */
    private final LoginLabel fErrorLabel = new LoginLabel("", "ErrorLabel", "ErrorLabel", LoginFonts.getDefaultFont(), Color.RED);
    private final JButton fSignInButton = new JButton(LoginUtils.getString("universalLogin.signin.text"));

    UniversalLoginComponent(final AuthenticationListener authenticationListener, final LoginDisplayType displayType,
                            final LoginPersistenceStrategy persistenceStrategy, final LoginServiceClient loginServiceClient)
    {
        // With a client given, signIn uses that client alone, and the client string, endpoint and
        // proxy settings stay null.
        this(null, authenticationListener, persistenceStrategy, null, loginServiceClient, null);
    }

    UniversalLoginComponent(final String clientString, final AuthenticationListener authenticationListener, final LoginDisplayType displayType,
                            final LoginPersistenceStrategy persistenceStrategy, final String wsEndpoint, final ProxySettings proxySettings)
    {
        this(clientString, authenticationListener, persistenceStrategy, wsEndpoint, null, proxySettings);
    }

    UniversalLoginComponent(final String clientString, final AuthenticationListener authenticationListener, final LoginDisplayType displayType,
                            final LoginPersistenceStrategy persistenceStrategy, final ProxySettings proxySettings)
    {
        // The endpoint is looked up once here, so a later change to the service endpoint does not
        // reach this panel.
        this(clientString, authenticationListener, persistenceStrategy, getWsEndpoint(), null, proxySettings);
    }

    private UniversalLoginComponent(final String clientString, final AuthenticationListener authenticationListener,
                                    final LoginPersistenceStrategy persistenceStrategy, final String wsEndpoint,
                                    final LoginServiceClient loginServiceClient, final ProxySettings proxySettings)
    {
        fClientString = clientString;
        fAuthenticationListener = authenticationListener;
        fPersistenceStrategy = persistenceStrategy;
        fWsEndpoint = wsEndpoint;
        fLoginServiceClient = loginServiceClient;
        fProxySettings = proxySettings;

        fEmailField.setName("EmailField");
        // The persistence strategy must not be null, since it is read here. Prefilling the user
        // name means requestFocus then lands on the password field.
        fEmailField.setText(persistenceStrategy.readMwaUserName());
        fPasswordField.setName("PasswordField");
        fRememberLoginBox.setName("RememberLoginBox");
        fRememberLoginBox.setFont(LoginFonts.getDefaultFont());
        fRememberLoginBox.setSelected(persistenceStrategy.readRememberLogin());
        fSignInButton.setName("SignInButton");
        // The action fires on the event dispatch thread, so signIn, including its service call,
        // runs there.
        fSignInButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                signIn();
            }
        });

        // 12-pixel empty margin on every side.
        fPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        fPanel.add(new LoginLabel(LoginUtils.getString("universalLogin.email.text"), "EmailLabel"));
        fPanel.add(fEmailField);
        fPanel.add(new LoginLabel(LoginUtils.getString("universalLogin.password.text"), "PasswordLabel"));
        fPanel.add(fPasswordField);
        fPanel.add(fRememberLoginBox);
        fPanel.add(fErrorLabel);
        fPanel.add(fSignInButton);
    }

    public static String getWsEndpoint()
    {
        return WSEndPoints.getLoginServiceEndPoint();
    }

    /**
     * @param clientString the client string, or null for DEFAULT_CLIENT_STRING
     */
    static String getClientVersion(final String clientString)
    {
        return LoginUtils.getClientVersion(clientString != null ? clientString : DEFAULT_CLIENT_STRING);
    }

    /**
     * @return one readable line per error; empty for null
     */
    static List<String> formatLoginError(final List<WebServiceError> errors)
    {
        // Keeps the service's order and gives one line per error, holding only the description
        // without code, name or severity. A null list yields an empty list.
        List<String> lines = new ArrayList<String>();
        if (errors != null) {
            for (WebServiceError error : errors) {
                lines.add(error.getDescription());
            }
        }
        return lines;
    }

    private void signIn()
    {
        // The email is trimmed of surrounding spaces, but the password is taken exactly as typed.
        String email = fEmailField.getText().trim();
        String password = new String(fPasswordField.getPassword());
        // A client set at construction wins. Otherwise the call is built from the endpoint, the
        // versioned client string and the proxy settings.
        LoginResultWrapper result = (fLoginServiceClient != null)
                ? LoginServiceWrapper.getInstance().getToken(email, password, fLoginServiceClient)
                : LoginServiceWrapper.getInstance().getToken(email, password, fWsEndpoint, getClientVersion(fClientString), fProxySettings);

        // Any non-null error list, even an empty one, counts as failure: nothing is persisted and
        // the listener is not told.
        if (result.getErrors() != null) {
            StringBuilder text = new StringBuilder();
            for (String line : formatLoginError(result.getErrors())) {
                // The first line opens the HTML so the label renders the later breaks; errors A
                // and B give "<html>A<br>B".
                text.append(text.length() == 0 ? "<html>" : "<br>").append(line);
            }
            fErrorLabel.setText(text.toString());
            // The dialog grows to show every line.
            Window window = SwingUtilities.getWindowAncestor(fPanel);
            // No ancestor window exists while the panel is not yet placed in one, so repacking is
            // skipped then.
            if (window != null) {
                window.pack();
            }
            return;
        }

        // The user name and the remember flag are stored either way. The token is kept only when
        // remember is checked; otherwise an empty token overwrites any earlier one.
        boolean rememberLogin = fRememberLoginBox.isSelected();
        fPersistenceStrategy.writeMwaUserName(email);
        fPersistenceStrategy.writeRememberLogin(rememberLogin);
        fPersistenceStrategy.writeLoginToken(rememberLogin ? result.getToken() : "");
        if (fAuthenticationListener != null) {
            // The listener receives the token even when it was not persisted.
            fAuthenticationListener.authenticated(new AuthenticationResponse(result.getToken(), email));
        }
    }

    Component getComponent()
    {
        return fPanel;
    }

    JButton getDefaultButton()
    {
        return fSignInButton;
    }

    /**
     * Focuses the email field while it is empty, else the password field.
     */
    void requestFocus()
    {
        (fEmailField.getText().length() == 0 ? fEmailField : fPasswordField).requestFocusInWindow();
    }

    /**
     * Empties the password and the error line.
     */
    void clearPanel()
    {
        // The email field and the remember box are left as they are.
        fPasswordField.setText("");
        fErrorLabel.setText("");
    }

    AuthenticationListener getAuthenticationListener()
    {
        return fAuthenticationListener;
    }

    void setAuthenticationListener(final AuthenticationListener authenticationListener)
    {
        fAuthenticationListener = authenticationListener;
    }
}
