/*
 * Wraps the login web-service client behind a lazily created singleton and turns its token,
 * validation and expansion replies into result wrappers. Each entry point either builds a default
 * Axis2 client on first use from the endpoint, client string and proxy settings, or installs a
 * caller-supplied client, then runs the shared operation. All three operations follow one shape: a
 * zero result code means success, otherwise the reply's messages are copied into WebServiceError
 * objects; any exception, or a missing client, becomes a single general error. The client is
 * cached in one field shared by every caller of the singleton.
 */
package com.mathworks.login;

import com.mathworks.internal.loginws.client.v2.ArrayOfMWMessage;
import com.mathworks.internal.loginws.client.v2.ClientConfiguration;
import com.mathworks.internal.loginws.client.v2.ExpandTokenReturn;
import com.mathworks.internal.loginws.client.v2.LoginReturn;
import com.mathworks.internal.loginws.client.v2.LoginServiceAxis2ClientImpl;
import com.mathworks.internal.loginws.client.v2.LoginServiceClient;
import com.mathworks.internal.loginws.client.v2.MWMessage;
import com.mathworks.internal.loginws.client.v2.ValidateReturn;
import com.mathworks.login.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.axis2.AxisFault;

public class LoginServiceWrapper
{
    /**
     * Set by the lazy overloads when empty and replaced by every overload that takes a client; the
     * singleton shares it across all callers.
     */
    private LoginServiceClient fLoginService;
    private static LoginServiceWrapper sInstance;

    /**
     * Synchronized so concurrent first calls create only one instance; later calls return the
     * cached one.
     */
    static synchronized LoginServiceWrapper getInstance()
    {
        if (sInstance == null) {
            sInstance = new LoginServiceWrapper();
        }
        
        return sInstance;
    }

    private LoginServiceWrapper() {}

    LoginResultWrapper getToken(
            String userName,
            String userPass,
            String webServiceBaseUrl,
            String clientString, 
            ProxySettings proxySettings)
    {
        // Endpoint, client string and proxy only take effect when no client exists yet; later
        // calls reuse the first client whatever arguments they pass.
        if (fLoginService == null) {
            // If creation fails this stays null and getToken reports the general error; the next
            // call tries to create it again.
            setLoginServiceClient(getDefaultLoginService(webServiceBaseUrl, clientString, proxySettings));
        }

        return getToken(userName, userPass);
    }

    ValidateResultWrapper validateToken(String token, 
            String validationCriteria, 
            String clientString, 
            String wsEndpoint, 
            ProxySettings proxySettings)
    {
        if (fLoginService == null) {
            setLoginServiceClient(getDefaultLoginService(wsEndpoint, clientString, proxySettings));
        }
        
        return validate(token, validationCriteria, clientString);
    }
    
    ExpandResultWrapper expandToken(String token, 
            String userName, 
            String clientString, 
            String wsEndpoint,
            ProxySettings proxySettings)
    {
        if (fLoginService == null) {
            setLoginServiceClient(getDefaultLoginService(wsEndpoint, clientString, proxySettings));
        }
        
        return expand(token, userName, clientString);
    }

    private void setLoginServiceClient(final LoginServiceClient loginService)
    {
        fLoginService = loginService;
    }
    
    /**
     * Builds an Axis2 client for the endpoint with the proxy configuration, the client string and
     * the JVM default locale string such as en_US; an AxisFault is logged and null is returned.
     */
    static LoginServiceClient getDefaultLoginService(String webServiceBaseUrl, String clientString, final ProxySettings proxySettings)
    {
        try {
            final ClientConfiguration clientConfiguration = getClientConfiguration(webServiceBaseUrl, proxySettings);
            LoginServiceAxis2ClientImpl impl = new LoginServiceAxis2ClientImpl(webServiceBaseUrl, clientConfiguration);
            impl.setClientString(clientString);
            impl.setLocale(Locale.getDefault().toString());
            return impl;
        }
        catch (AxisFault axisFault) {
            Log.getInstance().getLogger().fine(clientString + ": " + axisFault.getClass().getName() +
                    " creating web service client " + axisFault.getMessage());
        }
        
        return null;
    }

    private static ClientConfiguration getClientConfiguration(String wsEndpoint, final ProxySettings proxySettings)
    {
        final ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setEndpoint(wsEndpoint);
        
        // Proxy host and port are set only when ProxySettings says they are usable, and
        // credentials only on top of that, so a username without a valid host is dropped.
        if(proxySettings != null && proxySettings.hasValidProxySettings()) {
            clientConfiguration.setProxyHost(proxySettings.getHost());
            clientConfiguration.setProxyPort(proxySettings.getPort());
            
            if(proxySettings.hasValidAuthenticationSettings()) {
                clientConfiguration.setProxyUser(proxySettings.getUsername());
                clientConfiguration.setProxyPassword(proxySettings.getPassword());
            }
        }
        
        return clientConfiguration;
    }

    /**
     * Installs the given client for this and all later calls, even when it is null.
     */
    LoginResultWrapper getToken(String userName, String userPass, LoginServiceClient loginService)
    {
        fLoginService = loginService;
        return getToken(userName, userPass);
    }

    private LoginResultWrapper getToken(String userName, String userPass)
    {
        if (fLoginService == null) {
            // The default client string is used for the log because this path has no client string
            // of its own.
            Log.getInstance().getLogger().fine(LoginUtils.getClientVersion(UniversalLoginComponent.DEFAULT_CLIENT_STRING) + ": " + "Web service client not initialized.");
            return new LoginResultWrapper(getGeneralExceptionError());
        }

        try {
            LoginReturn loginReturn = fLoginService.getLoginToken(userName, userPass);

            // A zero result code means success; the token comes from the reply and no errors are
            // set.
            if (loginReturn.getResult() == 0) {
                return new LoginResultWrapper(loginReturn.getToken());
            }

            // Non-zero result: each service message is copied into a WebServiceError; a missing
            // message container leaves the list empty.
            List<WebServiceError> messages = new ArrayList<WebServiceError>();
            ArrayOfMWMessage errors = loginReturn.getMessages();

            if (errors != null) {
                MWMessage[] errorArray = errors.getMessage();

                if (errorArray != null) {
                    for (MWMessage error : errorArray) {
                        WebServiceError wsError = new WebServiceError();

                        wsError.setCode(error.getCode());
                        wsError.setDescription(error.getDescription());
                        wsError.setName(error.getName());
                        wsError.setSeverity(error.getSeverity());
                        messages.add(wsError);
                    }
                }
            }

            return new LoginResultWrapper(messages);
        }
        catch (Exception e) {
            Log.getInstance().getLogger().fine(LoginUtils.getClientVersion(UniversalLoginComponent.DEFAULT_CLIENT_STRING) + ": " + e.getClass().getName() +
                    " accessing web service client " + e.getMessage());
            return new LoginResultWrapper(getGeneralExceptionError());
        }
    }

    ValidateResultWrapper validateToken(String token, 
            String validationCriteria, 
            String clientString, 
            LoginServiceClient loginService)
    {
        fLoginService = loginService;
        return validate(token, validationCriteria, clientString);
    }

    private ValidateResultWrapper validate(String token, 
            String validationCriteria, 
            String clientString)
    {
        // Validation and expansion send the JVM default locale as a string, such as en_US, along
        // with the client string.
        return validate(token, validationCriteria, clientString, Locale.getDefault().toString());
    }

    private ValidateResultWrapper validate(String token, 
            String validationCriteria, 
            String clientString, 
            String locale)
    {
        if (fLoginService == null) {
            Log.getInstance().getLogger().fine(clientString + ": " + "Web service client not initialized.");
            return new ValidateResultWrapper(token, getGeneralExceptionError());
        }

        try {
            ValidateReturn validateReturn = fLoginService.validate(token, validationCriteria, locale, clientString);
            
            // Success needs both a zero result code and the service marking the token valid; a
            // zero code with isValid false falls through to the error path, possibly with an empty
            // message list.
            if (validateReturn.getResult() == 0 && validateReturn.getIsValid()) {
                return new ValidateResultWrapper(token);
            }

            List<WebServiceError> messages = new ArrayList<WebServiceError>();
            ArrayOfMWMessage errors = validateReturn.getMessages();

            if (errors != null) {
                MWMessage[] errorArray = errors.getMessage();

                if (errorArray != null) {
                    for (MWMessage error : errorArray) {
                        WebServiceError wsError = new WebServiceError();

                        wsError.setCode(error.getCode());
                        wsError.setDescription(error.getDescription());
                        wsError.setName(error.getName());
                        wsError.setSeverity(error.getSeverity());
                        messages.add(wsError);
                    }
                }
            }

            // The token is kept in the result on failure as well.
            return new ValidateResultWrapper(token, messages);
        }
        catch (Exception e) {
            Log.getInstance().getLogger().fine(clientString + ": " + e.getClass().getName() +
                    " accessing web service client " + e.getMessage());
            return new ValidateResultWrapper(token, getGeneralExceptionError());
        }
    }
    
    ExpandResultWrapper expandToken(String token, 
            String userName, 
            String clientString, 
            LoginServiceClient loginService)
    {
        // Like the other client-taking overloads, this replaces the shared client.
        fLoginService = loginService;
        return expand(token, userName, clientString);
    }
    
    private ExpandResultWrapper expand(String token, 
            String userName, 
            String clientString)
    {
        return expand(token, userName, clientString, Locale.getDefault().toString());
    }

    private ExpandResultWrapper expand(String token, 
            String userName, 
            String clientString, 
            String locale)
    {
        if (fLoginService == null) {
            Log.getInstance().getLogger().fine(clientString + ": " + "Web service client not initialized.");
            return new ExpandResultWrapper(getGeneralExceptionError());
        }

        try {
            ExpandTokenReturn expandTokenReturn = fLoginService.expandToken(token, userName, locale, clientString);

            if (expandTokenReturn.getResult() == 0) {
                // Success carries only the authorization profile; the error list stays null.
                return new ExpandResultWrapper(expandTokenReturn.getAuthorizationProfile());
            }

            List<WebServiceError> messages = new ArrayList<WebServiceError>();
            ArrayOfMWMessage errors = expandTokenReturn.getMessages();

            if (errors != null) {
                MWMessage[] errorArray = errors.getMessage();

                if (errorArray != null) {
                    for (MWMessage error : errorArray) {
                        WebServiceError wsError = new WebServiceError();

                        wsError.setCode(error.getCode());
                        wsError.setDescription(error.getDescription());
                        wsError.setName(error.getName());
                        wsError.setSeverity(error.getSeverity());
                        messages.add(wsError);
                    }
                }
            }

            return new ExpandResultWrapper(messages);
        }
        catch (Exception e) {
            Log.getInstance().getLogger().fine(clientString + ": " + e.getClass().getName() +
                    " accessing web service client " + e.getMessage());
            return new ExpandResultWrapper(getGeneralExceptionError());
        }
    }

    /**
     * Builds a one-element list whose error has only the localized description set; each call
     * makes a new list, so callers may keep or change it.
     */
    private static List<WebServiceError> getGeneralExceptionError()
    {
        List<WebServiceError> exceptionList = new ArrayList<WebServiceError>();
        WebServiceError error = new WebServiceError();
        error.setDescription(LoginUtils.getString("universalLogin.general.execption"));
        exceptionList.add(error);
        return exceptionList;
    }
}
