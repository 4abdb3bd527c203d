/*
 * Runs a command-line login. main hands a new LoginExample to AuthenticationAndAssociationWorkFlow
 * and starts it. The work flow reads the overridden getters for the client string, proxy settings,
 * validation criteria and display. Because getValidationConsumer returns this, the same object
 * then receives workFlowComplete. That method prints the completion status, followed by either the
 * email and token or the failure type, and ends the JVM.
 */
package com.mathworks.login.example;

import com.mathworks.login.AbstractDialogValidationStrategy;
import com.mathworks.login.AuthenticationAndAssociationWorkFlow;
import com.mathworks.login.LoginProxyConfigurationToProxySettingsAdapter;
import com.mathworks.login.ProxySettings;
import com.mathworks.login.ValidationConsumer;
import com.mathworks.login.ValidationCriteria;
import com.mathworks.login.WorkFlowReturn;
import com.mathworks.widgets.login.LoginResponse;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

/**
 * Logs in the way a host does: a strategy on AbstractDialogValidationStrategy runs the
 * authentication and association work flow, then the result is printed and the program exits.
 */
public final class LoginExample extends AbstractDialogValidationStrategy implements ValidationConsumer
{
    /**
     * Read once, when the object is built, so every service call of the work flow uses the host
     * proxy configuration as it was at startup. It may be null when no proxy is configured.
     */
    private final ProxySettings fProxySettings = new LoginProxyConfigurationToProxySettingsAdapter().adaptProxyConfiguration();

    public static void main(final String[] args)
    {
        new AuthenticationAndAssociationWorkFlow(new LoginExample()).startWorkFlow();
    }

    @Override
    public void workFlowComplete(final WorkFlowReturn workFlowReturn)
    {
        LoginResponse response = workFlowReturn.getLoginResponse();
        // A null login response means no login came back, so the failure type is printed instead
        // of the email and token.
        System.out.println(workFlowReturn.getCompletionStatus() + " "
                + (response != null ? response.getEmailAddress() + " " + response.getToken() : workFlowReturn.getFailureType()));
        // The exit status is 0 for success and failure alike, so the printed line is the only
        // result.
        System.exit(0);
    }

    @Override
    public String getClientString()
    {
        return "login_example";
    }

    @Override
    public ProxySettings getProxySettings()
    {
        return fProxySettings;
    }

    @Override
    public boolean forceNewAuthentication()
    {
        return false;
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
        // False in a headless JVM, where no window can be shown.
        return !GraphicsEnvironment.isHeadless();
    }

    @Override
    public Component getInvoker()
    {
        return null;
    }
}
