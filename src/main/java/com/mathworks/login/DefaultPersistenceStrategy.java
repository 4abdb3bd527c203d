package com.mathworks.login;

import com.mathworks.services.Prefs;

/**
 * Default persistence strategy for login consumers.
 * 
 * 
 */
public class DefaultPersistenceStrategy implements LoginPersistenceStrategy {
    /**
     * All keys share this prefix, e.g. REMEMBER_LOGIN_KEY is
     * "com.mathworks.widgets.login.LoginProperties.rememberLogin".
     */
    public static final String BASE_KEY = "com.mathworks.widgets.login.LoginProperties";

    // Key for the remember login setting.
    private static final String REMEMBER_LOGIN_KEY = BASE_KEY + ".rememberLogin";
    // Key for storing and retrieving the token
    private static final String WS_LOGIN_TOKEN_KEY = BASE_KEY + ".loginWsToken";
    // Key for storing and retrieving the MWA email address
    private static final String MWA_CACHED_USERNAME = BASE_KEY + ".cachedUsername";

    /**
     * Used only when no remember-login preference has been stored.
     */
    private final boolean fRememberLoginDefault;

    /**
     * Creates a default persistence strategy for login consumers using the constants defined in {@link DefaultPersistenceStrategy} as its keys.
     * <code>false</code> is returned for Remember my login when no value is stored.
     */
    public DefaultPersistenceStrategy() {
        this(false);
    }

    /**
     * Creates a default persistence strategy for login consumers using the constants defined in {@link DefaultPersistenceStrategy} as its keys.
     * Value of fRememberLoginDefault is returned for Remember my login.
     *
     * @param pRememberLoginDefault
     *        Returned value when the remember login key isn't found.
     */
    public DefaultPersistenceStrategy(boolean pRememberLoginDefault) {
        fRememberLoginDefault = pRememberLoginDefault;
    }

    @Override
    public boolean readRememberLogin() {
        return getBoolean(REMEMBER_LOGIN_KEY, fRememberLoginDefault);
    }

    @Override
    public void writeRememberLogin(boolean pRememberLoginValue) {
        setBoolean(REMEMBER_LOGIN_KEY, pRememberLoginValue);
    }

    @Override
    public String readLoginToken() {
        // Returns "" rather than null when no token is stored, so callers must test for empty.
        return getString(WS_LOGIN_TOKEN_KEY, "");
    }

    @Override
    public void writeLoginToken(String pLoginWsToken) {
        setString(WS_LOGIN_TOKEN_KEY, pLoginWsToken);
    }

    @Override
    public String readMwaUserName() {
        // Returns "" when no user name has been cached.
        return getString(MWA_CACHED_USERNAME, "");
    }

    @Override
    public void writeMwaUserName(String mwaUserNameToCache) {
        setString(MWA_CACHED_USERNAME, mwaUserNameToCache);
    }
    
    @Override
    public void removePersistedInformation() {
        // The cached user name is kept so the login dialog can still offer it.
        Prefs.remove(WS_LOGIN_TOKEN_KEY);
        Prefs.remove(REMEMBER_LOGIN_KEY);
    }

    private static boolean getBoolean(final String pKey, final boolean pDefaultValue) {
        return Prefs.getBooleanPref(pKey, pDefaultValue);
    }

    private static void setBoolean(final String pKey, final boolean pValue) {
        Prefs.setBooleanPref(pKey, pValue);
    }

    private static String getString(final String pKey, final String pDefaultValue) {
        return Prefs.getStringPref(pKey, pDefaultValue);
    }

    private static void setString(final String pKey, final String pValue) {
        Prefs.setStringPref(pKey, pValue);
    }
}
