/*
 * Tests AuthorizationWorkFlow against a recording AuthorizationStrategy. Each callback appends one
 * line to fCalls, so a single list shows which callbacks ran, in what order and with what data.
 * The authorization callback answers at once with the token prefixed by "authorized-". One test
 * stores a token and user name and expects authorization followed by success. The other uses a
 * strategy that keeps nothing and expects only the authentication failure.
 */
package com.mathworks.login;

import static org.junit.Assert.assertEquals;

import com.mathworks.widgets.login.AuthenticationListener;
import com.mathworks.widgets.login.AuthenticationResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

@SuppressWarnings("deprecation")
public class AuthorizationWorkFlowTest
{
    /** what reached the strategy, in order */
    private final List<String> fCalls = new ArrayList<String>();

    private final AuthorizationStrategy fStrategy = new AuthorizationStrategy()
    {
        public void doConsumerAuthenticationFailure(AuthenticationListener listener)
        {
            fCalls.add("authenticationFailure");
        }

        public void doConsumerAuthorization(AuthenticationResponse response, AuthorizationListener listener)
        {
            fCalls.add("authorization " + response.getToken());
            // Answers synchronously; the test asserts right after startWorkFlow returns, so it
            // relies on the success line already being in fCalls.
            listener.authorized(new AuthorizationResponse("authorized-" + response.getToken(), response.getEmailAddress()));
        }

        public void doConsumerAuthorizationSuccess(AuthorizationResponse response)
        {
            fCalls.add("success " + response.getToken() + " " + response.getEmailAddress());
        }

        public String getClientString()
        {
            return "login_test";
        }

        public ProxySettings getProxySettings()
        {
            return null;
        }
    };

    @Test
    public void storedTokenIsAuthorizedAndTheSuccessReachesTheStrategy()
    {
        DefaultPersistenceStrategy persistence = new DefaultPersistenceStrategy();
        persistence.writeLoginToken("t1");
        persistence.writeMwaUserName("ada@example.com");
        // Relies on the one-argument constructor reading the same store that
        // DefaultPersistenceStrategy has just written.
        new AuthorizationWorkFlow(fStrategy).startWorkFlow();

        assertEquals("[authorization t1, success authorized-t1 ada@example.com]", fCalls.toString());
    }

    @Test
    public void withoutStoredTokenTheAuthenticationFailureReachesTheStrategy()
    {
        // NonPersistenceStrategy returns no token, so the work flow has nothing to authorize.
        new AuthorizationWorkFlow(fStrategy, new NonPersistenceStrategy()).startWorkFlow();

        assertEquals("[authenticationFailure]", fCalls.toString());
    }
}
