/*
 * Tests how LoginServiceWrapper turns service outcomes into LoginResultWrapper errors, using the
 * local services that LoginTestSupport starts; shared state is reset after each test. A refused
 * connection and a malformed URL both end in a single general error with no token. A wrong
 * password carries the service's code, name, description and severity through.
 * ValidateResultWrapper counts as valid only when built without an error list.
 */
package com.mathworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class LoginServiceWrapperTest
{
    @After
    public void tearDown() throws Exception
    {
        LoginTestSupport.reset();
    }

    @Test
    public void unreachableOrMalformedEndpointGivesTheGeneralError() throws Exception
    {
        // Binding to port 0 and then closing the socket yields a port nothing listens on, so the
        // connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String general = LoginUtils.getString("universalLogin.general.execption");
        for (String endpoint : new String[] { "http://localhost:" + closedPort + "/login", "not a url" }) {
            LoginResultWrapper result = LoginServiceWrapper.getInstance().getToken(LoginTestSupport.EMAIL, LoginTestSupport.PASSWORD,
                    LoginServiceWrapper.getDefaultLoginService(endpoint, "login_test", null));

            assertNull(result.getToken());
            assertEquals(1, result.getErrors().size());
            assertEquals(general, result.getErrors().get(0).getDescription());
        }
    }

    @Test
    public void refusalMapsEveryPartOfTheServiceMessage()
    {
        List<WebServiceError> errors = LoginServiceWrapper.getInstance().getToken(LoginTestSupport.EMAIL, "wrong",
                UniversalLoginComponent.getWsEndpoint(), "login_test", null).getErrors();

        assertEquals(1, errors.size());
        WebServiceError error = errors.get(0);
        assertEquals(1, error.getCode());
        assertEquals("login", error.getName());
        assertEquals("The email address or password is not correct.", error.getDescription());
        assertEquals(2, error.getSeverity());
    }

    @Test
    public void validateResultIsValidOnlyWithoutErrorList()
    {
        assertTrue(new ValidateResultWrapper("t1").isValid());
        // Even an empty error list makes the result invalid.
        assertFalse(new ValidateResultWrapper("t1", Collections.<WebServiceError>emptyList()).isValid());
    }
}
