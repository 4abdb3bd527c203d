/*
 * Drives UniversalLoginDialog through its invoke variants against the local services, resetting
 * shared state before each test. A recording AuthenticationListener puts each callback into a
 * queue, so the test thread waits with a timeout for what the dialog reports from the event
 * dispatch thread. A successful sign-in with remember checked must reach both the listener and the
 * default persistence. A wrong password must show the service message and report nothing. An
 * invoker inside a JWindow gives an ownerless dialog, and Escape or a window close must each
 * report notAuthenticated.
 */
package com.mathworks.login;

import static com.mathworks.login.LoginTestSupport.EMAIL;
import static com.mathworks.login.LoginTestSupport.PASSWORD;
import static com.mathworks.login.LoginTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

import java.awt.event.WindowEvent;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JWindow;

import org.junit.Before;
import org.junit.Test;

public class UniversalLoginDialogTest
{
    /** "authenticated <token> <email>" or "notAuthenticated", in order */
    private final BlockingQueue<String> fCalls = new LinkedBlockingQueue<String>();
    private final AuthenticationListener fListener = new AuthenticationListener()
    {
        public void authenticated(AuthenticationResponse response)
        {
            fCalls.add("authenticated " + response.getToken() + " " + response.getEmailAddress());
        }

        public void notAuthenticated()
        {
            fCalls.add("notAuthenticated");
        }
    };
    /**
     * Returns a null invoker, so the dialog has no component to open over.
     */
    private final LoginDialogConsumer fConsumer = new LoginDialogConsumer()
    {
        public java.awt.Component getInvoker()
        {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception
    {
        LoginTestSupport.reset();
    }

    @Test
    public void loginAtAnExplicitEndpointRemembersTheLogin() throws Exception
    {
        // The dialog is created on the event dispatch thread; onEdt returns once invoke has, and
        // showingLoginDialog then polls until the dialog is visible.
        onEdt(new Runnable()
        {
            public void run()
            {
                UniversalLoginDialog.invoke(fConsumer, "login_test", fListener, UniversalLoginComponent.getWsEndpoint(), null);
            }
        });
        LoginTestSupport.signIn(LoginTestSupport.showingLoginDialog(), EMAIL, PASSWORD, true);

        String call = fCalls.poll(10, TimeUnit.SECONDS);
        assertNotNull(call);
        // The token is not known in advance, so it is taken from the second word of the line, and
        // the assertion checks everything around it.
        String token = call.split(" ")[1];
        assertEquals("authenticated " + token + " " + EMAIL, call);
        // A fresh DefaultPersistenceStrategy reads what the dialog wrote, so the dialog's default
        // persistence must share that store.
        DefaultPersistenceStrategy persistence = new DefaultPersistenceStrategy();
        assertEquals(token, persistence.readLoginToken());
        assertEquals(EMAIL, persistence.readMwaUserName());
        assertTrue(persistence.readRememberLogin());
    }

    @Test
    public void wrongPasswordShowsTheServiceMessageAndCallsNothing() throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                // NonPersistenceStrategy keeps nothing, and an explicit client is passed, so the
                // panel signs in through that client rather than through an endpoint.
                UniversalLoginDialog.invoke(fConsumer, fListener, UniversalLoginComponent.LoginDisplayType.SHORT_LOGIN, false, new NonPersistenceStrategy(),
                        LoginServiceWrapper.getDefaultLoginService(UniversalLoginComponent.getWsEndpoint(), "login_test", null), null);
            }
        });
        final JDialog dialog = LoginTestSupport.showingLoginDialog();
        LoginTestSupport.signIn(dialog, EMAIL, "wrong", false);

        // The label holds HTML built from the error descriptions, hence the check uses contains
        // rather than equals.
        assertTrue(LoginTestSupport.<JLabel>find(dialog, "ErrorLabel").getText().contains("The email address or password is not correct."));
        assertTrue(dialog.isShowing());
        // Half a second with no callback is taken to mean the listener was never called.
        assertEquals(null, fCalls.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void dialogOverAPlainWindowIsOwnerless() throws Exception
    {
        // The JWindow is never shown; it only gives the invoker a window ancestor.
        final JWindow window = new JWindow();
        final JLabel invoker = new JLabel();
        window.add(invoker);
        onEdt(new Runnable()
        {
            public void run()
            {
                UniversalLoginDialog.invoke(new LoginDialogConsumer()
                {
                    public java.awt.Component getInvoker()
                    {
                        return invoker;
                    }
                }, "login_test", fListener, null);
            }
        });

        assertEquals(null, LoginTestSupport.showingLoginDialog().getOwner());
    }

    @Test
    public void escapeOrClosingAtTheDefaultEndpointIsNotAuthenticated() throws Exception
    {
        // A one-element array lets the anonymous Runnable hand the dialog object back to the test
        // thread.
        final UniversalLoginDialog[] loginDialog = new UniversalLoginDialog[1];
        onEdt(new Runnable()
        {
            public void run()
            {
                loginDialog[0] = UniversalLoginDialog.invoke(fConsumer, "login_test", fListener, null);
            }
        });
        final JDialog dialog = LoginTestSupport.showingLoginDialog();
        LoginTestSupport.pressEscape(dialog);

        assertEquals("notAuthenticated", fCalls.poll(10, TimeUnit.SECONDS));
        assertFalse(dialog.isShowing());

        onEdt(new Runnable()
        {
            public void run()
            {
                // Shows the same dialog again after Escape hid it, so that a second dismissal can
                // be checked.
                loginDialog[0].show();
                // A dispatched WINDOW_CLOSING event acts like the user closing the window, which
                // must report notAuthenticated again.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertEquals("notAuthenticated", fCalls.poll(10, TimeUnit.SECONDS));
    }
}
