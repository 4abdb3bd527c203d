package com.mathworks.login;

import static com.mathworks.login.LoginTestSupport.EMAIL;
import static com.mathworks.login.LoginTestSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeTrue;

import com.mathworks.login.LoginTestSupport.TestStrategy;
import com.mathworks.widgets.login.LoginResponse;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameter;
import org.junit.runners.Parameterized.Parameters;

/**
 * ValidationWorkFlow and AuthenticationAndAssociationWorkFlow take the same steps; the second also
 * associates a login made in the dialog with the host's entitlement.
 */
@RunWith(Parameterized.class)
public class WorkFlowTest
{
    @Parameters(name = "{0}")
    public static Object[] workFlows()
    {
        return new Object[] { "ValidationWorkFlow", "AuthenticationAndAssociationWorkFlow" };
    }

    @Parameter
    public String fWorkFlow;

    private final TestStrategy fStrategy = new TestStrategy();
    private final DefaultPersistenceStrategy fPersistence = new DefaultPersistenceStrategy();

    @Before
    public void setUp() throws Exception
    {
        LoginTestSupport.reset();
        System.setProperty("host.entitlement.id", "E-42");
    }

    /**
     * @return what cancels the started work flow
     */
    private Runnable startWorkFlow()
    {
        if (fWorkFlow.equals("ValidationWorkFlow")) {
            final ValidationWorkFlow workFlow = new ValidationWorkFlow(fStrategy);
            workFlow.startWorkFlow();
            return new Runnable()
            {
                public void run()
                {
                    workFlow.cancelWorkFlow();
                }
            };
        }
        final AuthenticationAndAssociationWorkFlow workFlow = new AuthenticationAndAssociationWorkFlow(fStrategy);
        workFlow.startWorkFlow();
        return new Runnable()
        {
            public void run()
            {
                workFlow.cancelWorkFlow();
            }
        };
    }

    private void assertSucceeded(final String token, final String email) throws InterruptedException
    {
        WorkFlowReturn workFlowReturn = fStrategy.nextReturn();
        assertEquals(CompletionStatus.SUCCEEDED, workFlowReturn.getCompletionStatus());
        LoginResponse response = workFlowReturn.getLoginResponse();
        assertEquals(token, response.getToken());
        assertEquals(email, response.getEmailAddress());
    }

    private void assertFailed(final FailureType failureType) throws InterruptedException
    {
        WorkFlowReturn workFlowReturn = fStrategy.nextReturn();
        assertEquals(CompletionStatus.FAILED, workFlowReturn.getCompletionStatus());
        assertEquals(failureType, workFlowReturn.getFailureType());
    }

    @Test
    public void storedTokenThatTheServiceAcceptsSucceedsWithoutDialog() throws Exception
    {
        String token = LoginTestSupport.login();
        fPersistence.writeLoginToken(token);
        fPersistence.writeMwaUserName(EMAIL);
        startWorkFlow();

        assertSucceeded(token, EMAIL);
    }

    @Test
    public void hostSessionLoginComesBeforeTheStoredToken() throws Exception
    {
        String token = LoginTestSupport.login();
        System.setProperty("host.login.token", token);
        System.setProperty("host.login.email", "host@example.com");
        fPersistence.writeLoginToken("unknown-token");
        startWorkFlow();

        assertSucceeded(token, "host@example.com");
    }

    @Test
    public void refusedTokenIsLoggedOutAndTheCancelledDialogFails() throws Exception
    {
        fPersistence.writeLoginToken("unknown-token");
        fPersistence.writeRememberLogin(true);
        startWorkFlow();
        JDialog dialog = LoginTestSupport.showingLoginDialog();

        assertEquals("", fPersistence.readLoginToken());
        LoginTestSupport.pressEscape(dialog);
        assertFailed(FailureType.AUTHENTICATION_FAILURE);
    }

    @Test
    public void forcedLoginKeepsTheUserNameAndLoginInTheDialogSucceeds() throws Exception
    {
        fPersistence.writeLoginToken(LoginTestSupport.login());
        fPersistence.writeMwaUserName(EMAIL);
        fStrategy.fForceNewAuthentication = true;
        startWorkFlow();
        JDialog dialog = LoginTestSupport.showingLoginDialog();

        assertEquals("", fPersistence.readLoginToken());
        assertEquals(EMAIL, LoginTestSupport.<JTextField>find(dialog, "EmailField").getText());
        LoginTestSupport.signIn(dialog, EMAIL, PASSWORD, false);
        WorkFlowReturn workFlowReturn = fStrategy.nextReturn();
        assertEquals(CompletionStatus.SUCCEEDED, workFlowReturn.getCompletionStatus());
        String token = workFlowReturn.getLoginResponse().getToken();
        assertEquals(fWorkFlow.equals("ValidationWorkFlow") ? null : "E-42 2026.1 " + Locale.getDefault(),
                LoginTestSupport.SERVICES.getAssociations().get(token));
        LoginTestSupport.onEdt(new Runnable()
        {
            public void run()
            {
            }
        });
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedAssociationStillSucceeds() throws Exception
    {
        assumeTrue(fWorkFlow.equals("AuthenticationAndAssociationWorkFlow"));
        System.setProperty("host.entitlement.id", "");
        startWorkFlow();
        LoginTestSupport.signIn(LoginTestSupport.showingLoginDialog(), EMAIL, PASSWORD, false);

        WorkFlowReturn workFlowReturn = fStrategy.nextReturn();
        assertEquals(CompletionStatus.SUCCEEDED, workFlowReturn.getCompletionStatus());
        assertEquals(null, LoginTestSupport.SERVICES.getAssociations().get(workFlowReturn.getLoginResponse().getToken()));
    }

    @Test
    public void withoutDisplayTheLoginIsNotSupported() throws Exception
    {
        fStrategy.fHasDisplay = false;
        startWorkFlow();

        assertFailed(FailureType.NOT_SUPPORTED);
    }

    @Test
    public void failingLoginCheckFails() throws Exception
    {
        fStrategy.fPersistence = new DefaultPersistenceStrategy()
        {
            @Override
            public String readLoginToken()
            {
                throw new IllegalStateException("the stored login cannot be read");
            }
        };
        startWorkFlow();

        assertFailed(FailureType.AUTHENTICATION_FAILURE);
    }

    @Test
    public void dialogReportsNothingAfterTheWorkFlowIsCancelled() throws Exception
    {
        Runnable cancel = startWorkFlow();
        JDialog dialog = LoginTestSupport.showingLoginDialog();
        cancel.run();
        LoginTestSupport.pressEscape(dialog);
        cancel = startWorkFlow();
        dialog = LoginTestSupport.showingLoginDialog();
        cancel.run();
        LoginTestSupport.signIn(dialog, EMAIL, PASSWORD, false);

        assertEquals(CompletionStatus.CANCELLED, fStrategy.nextReturn().getCompletionStatus());
        assertEquals(CompletionStatus.CANCELLED, fStrategy.nextReturn().getCompletionStatus());
        assertEquals(null, fStrategy.fReturns.poll(2, TimeUnit.SECONDS));
    }

    @Test
    public void cancelledWorkFlowEndsCancelled() throws Exception
    {
        startWorkFlow().run();

        assertEquals(CompletionStatus.CANCELLED, fStrategy.nextReturn().getCompletionStatus());
    }
}
