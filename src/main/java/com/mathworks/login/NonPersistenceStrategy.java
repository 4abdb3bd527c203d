/*
 * A persistence strategy that stores nothing: reads return false or null and every write or
 * removal is a no-op, so remembered logins never survive.
 */
package com.mathworks.login;

public class NonPersistenceStrategy implements LoginPersistenceStrategy
{
    @Override
    public boolean readRememberLogin()
    {
        return false;
    }

    @Override
    public void writeRememberLogin(boolean rememberLogin) {
        // no op
    }

    @Override
    public String readLoginToken()
    {
       return null;
    }

    @Override
    public void writeLoginToken(String loginToken) {
        // no op
    }

    @Override
    public String readMwaUserName()
    {
        return null;
    }

    @Override
    public void writeMwaUserName(String user)
    {
        // no op
    }

    @Override
    public void removePersistedInformation()
    {
        // no op
    }
}
