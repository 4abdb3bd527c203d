/*
 * Stand-in for the host's licence manager: only the entitlement id of this session, from the
 * system property host.entitlement.id ("" when not set).
 */
package com.mathworks.services.lmgr;

public final class NativeLmgr
{
    private NativeLmgr() {}

    public static String getCurrentMATLABEntitlementId()
    {
        return System.getProperty("host.entitlement.id", "");
    }
}
