package com.mathworks.login;

import com.mathworks.login.logging.Log;
import com.mathworks.services.lmgr.NativeLmgr;

import java.util.List;
import java.util.Locale;

/**
 * The <code>AutoAssociate</code> code handles the Association of MWA credentials with 
 * the current MATLAB entitlement after login has completed. It
 * also logs an error if the Association fails.
 * 
 */
public class AutoAssociate {
    
    // Prevent instantiation
    private AutoAssociate() {
    }

    /**
     * Associate the user with the current MATLAB entitlement after a successful MWA login. If it fails, write
     * message to log.
     * 
     * @param wsToken  The security token resulting from a successful login to MWA
     */
    static void autoAssociate(String wsToken, String clientString) {
        // Associates the login with the entitlement, release and default locale of this session.
        String appId   = NativeLmgr.getCurrentMATLABEntitlementId();
        String release = LoginUtils.getReleaseNumber();
        String locale  = Locale.getDefault().toString();
        ActivationResultWrapper activationResult = ActivationServiceWrapper.getInstance().associateUser(wsToken, appId, release, locale, clientString);
        // A nonzero result is only logged at fine level; callers are not told about it.
        if (activationResult.getResult() != 0) {
            List<String> messageList = UniversalLoginComponent.formatLoginError(activationResult.getErrors());
            Log.getInstance().getLogger().fine(clientString+": Web service client returned "+ActivationResultWrapper.class.getName()+" not valid, "+ messageList);
        }
    }

}
