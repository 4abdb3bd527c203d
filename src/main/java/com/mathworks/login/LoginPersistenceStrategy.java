package com.mathworks.login;

/**
 * A client we provide persistence of information to. This will allow the user of this class to implement the
 * persistence the way they want to. Eg information may be stored in protected or unprotected preferences, 
 * or not persistent at all.
 */
public interface LoginPersistenceStrategy
{
    public boolean readRememberLogin();
    public void writeRememberLogin(final boolean rememberLogin);
    /**
     * Returns null when nothing is stored.
     */
    public String readLoginToken();
    public void writeLoginToken(final String loginToken);
    public String readMwaUserName();
    public void writeMwaUserName(final String userName);
    /**
     * LogOut calls this before the service logout.
     */
    public void removePersistedInformation();
}
