/*
 * Shared setup for the login tests. The first use of a method or of SERVICES loads the class,
 * which starts the local web services on a free port and sets the home endpoint property to that
 * port. reset clears stored and session logins and open windows between tests, and login fetches a
 * real token. The remaining helpers drive the dialog on the event dispatch thread. TestStrategy is
 * a host strategy whose settings tests change through its fields and whose results they take from
 * a queue.
 */
package com.mathworks.login;

import com.mathworks.internal.ws.StandInWebServices;
import com.mathworks.matlab_login.MatlabLogin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Shared by the tests: the stand-in web services on a free loopback port, with the endpoints
 * pointed at them, and the steps a user takes in the login dialog.
 */
final class LoginTestSupport
{
    static final String EMAIL = "ada@example.com";
    static final String PASSWORD = "analytical-engine";
    static final StandInWebServices SERVICES;

    static {
        try {
            // Port 0 lets the system pick a free port, and the accounts come from the named
            // properties resource. An IOException fails class loading, so every test using this
            // class fails with it.
            SERVICES = StandInWebServices.start(0, "stubs/accounts.properties");
        }
        catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set after the start so the actual port is known; endpoints derived from this property
        // then point at the local server.
        System.setProperty("ws.endpoint.home", "http://localhost:" + SERVICES.getPort());
    }

    private LoginTestSupport() {}

    /**
     * Forgets every stored and host session login, closes every window, and points the login
     * service client of LoginServiceWrapper at the stand-in services again.
     */
    static void reset() throws Exception
    {
        DefaultPersistenceStrategy persistence = new DefaultPersistenceStrategy();
        persistence.removePersistedInformation();
        // An empty user name means a login panel built from this store prefills no email.
        persistence.writeMwaUserName("");
        MatlabLogin.logout();
        // Windows are disposed on the event dispatch thread, and invokeAndWait keeps reset waiting
        // until that is done.
        onEdt(new Runnable()
        {
            public void run()
            {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
        LoginServiceWrapper.getInstance().validateToken("", "L1", "test", LoginServiceWrapper.getDefaultLoginService(UniversalLoginComponent.getWsEndpoint(), "test", null));
    }

    /**
     * @return a token that the stand-in services issued for EMAIL
     */
    static String login() throws IOException
    {
        return LoginServiceWrapper.getDefaultLoginService(UniversalLoginComponent.getWsEndpoint(), "test", null).getLoginToken(EMAIL, PASSWORD).getToken();
    }

    static void onEdt(final Runnable runnable) throws Exception
    {
        // invokeAndWait blocks the test thread until the runnable has run on the event dispatch
        // thread, and it throws if called from that thread itself.
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * @return the login dialog once it shows, within ten seconds
     */
    static JDialog showingLoginDialog() throws InterruptedException
    {
        // 100 rounds with a 100 ms sleep make up the ten seconds; the dialog is recognised by the
        // component name it sets.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && "UniversalLoginDialog".equals(window.getName())) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no login dialog showed");
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(final Container container, final String name)
    {
        // Searches depth-first in child order and returns the first match. The unchecked cast
        // surfaces only where the caller uses the result as the wrong type.
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return (T) child;
            }
            if (child instanceof Container) {
                T found = find((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the email and password and presses the dialog's default button.
     */
    static void signIn(final JDialog dialog, final String email, final String password, final boolean rememberLogin) throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                LoginTestSupport.<JTextField>find(dialog, "EmailField").setText(email);
                LoginTestSupport.<JTextField>find(dialog, "PasswordField").setText(password);
                LoginTestSupport.<javax.swing.JCheckBox>find(dialog, "RememberLoginBox").setSelected(rememberLogin);
                // Clicking the default button takes the same path as pressing Enter; the call
                // throws NullPointerException if the dialog set no default button.
                dialog.getRootPane().getDefaultButton().doClick();
            }
        });
    }

    static void pressEscape(final JDialog dialog) throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                // Runs whatever action the root pane binds to Escape, passing no event; it throws
                // NullPointerException when nothing is bound.
                dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null);
            }
        });
    }

    /**
     * A host's strategy, which is its own consumer; it collects what the work flow returns.
     */
    static class TestStrategy extends AbstractDialogValidationStrategy implements ValidationConsumer
    {
        /**
         * workFlowComplete fills this from whichever thread the work flow ends on; nextReturn
         * takes the entries in arrival order.
         */
        final BlockingQueue<WorkFlowReturn> fReturns = new LinkedBlockingQueue<WorkFlowReturn>();
        /**
         * Tests may replace these fields before starting a work flow, because the getters read
         * them on every call.
         */
        LoginPersistenceStrategy fPersistence = new DefaultPersistenceStrategy();
        boolean fHasDisplay = true;
        boolean fForceNewAuthentication = false;
        ProxySettings fProxySettings = null;

        WorkFlowReturn nextReturn() throws InterruptedException
        {
            // Waits at most 20 seconds and turns a timeout into a test failure rather than
            // returning null.
            WorkFlowReturn workFlowReturn = fReturns.poll(20, TimeUnit.SECONDS);
            if (workFlowReturn == null) {
                throw new AssertionError("the work flow did not complete");
            }
            return workFlowReturn;
        }

        @Override
        public void workFlowComplete(final WorkFlowReturn workFlowReturn)
        {
            fReturns.add(workFlowReturn);
        }

        @Override
        public LoginPersistenceStrategy getLoginPersistenceStrategy()
        {
            return fPersistence;
        }

        @Override
        public String getClientString()
        {
            return "login_test";
        }

        @Override
        public ProxySettings getProxySettings()
        {
            return fProxySettings;
        }

        @Override
        public boolean forceNewAuthentication()
        {
            return fForceNewAuthentication;
        }

        @Override
        public ValidationConsumer getValidationConsumer()
        {
            return this;
        }

        @Override
        public String getValidationCriteria()
        {
            return ValidationCriteria.NINETY_DAY.getLabel();
        }

        @Override
        public boolean hasDisplay()
        {
            return fHasDisplay;
        }

        @Override
        public Component getInvoker()
        {
            return null;
        }
    }
}
