/*
 * Tests the two persistence strategies and LogOut. remember writes the same token, user name and
 * remember flag to whichever strategy it is given. The default strategy reads them back, while
 * NonPersistenceStrategy returns null for both strings and false for the flag. logOutMWA empties
 * the stored token and clears the flag but keeps the user name. After it, the host session reports
 * no login at LOGIN_LEVEL_2.
 */
package com.mathworks.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mathworks.matlab_login.MatlabLogin;

import org.junit.Test;

public class PersistenceAndLogOutTest
{
    private static void remember(final LoginPersistenceStrategy persistence)
    {
        persistence.writeLoginToken("t1");
        persistence.writeMwaUserName("ada@example.com");
        persistence.writeRememberLogin(true);
    }

    @Test
    public void logOutDropsTokenAndFlagKeepsUserNameAndEndsTheHostSession()
    {
        DefaultPersistenceStrategy persistence = new DefaultPersistenceStrategy();
        remember(persistence);
        // A host session token is set first so the test can show that logout ends that session
        // too.
        System.setProperty("host.login.token", "t1");
        new LogOut().logOutMWA();

        assertEquals("", persistence.readLoginToken());
        assertFalse(persistence.readRememberLogin());
        assertEquals("ada@example.com", persistence.readMwaUserName());
        assertFalse(MatlabLogin.isUserLoggedIn(MatlabLogin.LOGIN_LEVEL_2, "login_test").getLogInStatus());
    }

    @Test
    public void onlyTheDefaultStrategyKeepsALogin()
    {
        LoginPersistenceStrategy kept = new DefaultPersistenceStrategy();
        LoginPersistenceStrategy forgotten = new NonPersistenceStrategy();
        remember(kept);
        remember(forgotten);

        assertEquals("t1", kept.readLoginToken());
        assertEquals("ada@example.com", kept.readMwaUserName());
        assertTrue(kept.readRememberLogin());
        assertNull(forgotten.readLoginToken());
        assertNull(forgotten.readMwaUserName());
        assertFalse(forgotten.readRememberLogin());
    }
}
