package com.mathworks.login;

import com.mathworks.internal.mwaws.client.v6.ActivationServiceAxis2ClientImpl;
import com.mathworks.internal.mwaws.client.v6.ActivationServiceClient;
import com.mathworks.internal.mwaws.client.v6.ArrayOfMWMessage;
import com.mathworks.internal.mwaws.client.v6.MWAAssociateResponse;
import com.mathworks.internal.mwaws.client.v6.MWMessage;
import com.mathworks.login.logging.Log;
import com.mathworks.mlwebservices.WSEndPoints;

import java.util.ArrayList;
import java.util.List;

import org.apache.axis2.AxisFault;

/**
 * The <code>ActivationServiceWrapper</code> singleton class adapts 
 * the response and <code>MWMessages</code> returned by the Activation
 * Service to an <code>ActivationResultWrapper</code> holding
 * <code>WebServiceErrors</code>.
 * This class hides the axis web service library from the consumers
 * of these login classes.
 */
public class ActivationServiceWrapper {

    /**
     * Created on first use in getInstance; synchronized so concurrent callers get the same
     * instance.
     */
    private static ActivationServiceWrapper sInstance;

    /**
     * @return An instance of this wrapper
     */
    static synchronized ActivationServiceWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new ActivationServiceWrapper();
        }
        return sInstance;
    }

    // Private constructor, use the static method to get the one and only instance of this class
    private ActivationServiceWrapper(){
    }

    /**
     * @param endPoint The WS end point of the default activation service
     * @param clientString
     * @return a default ActivationServiceClient, null if an exception occurred
     */
    private static ActivationServiceClient getDefaultActivationService(String endPoint, String clientString) {
        // A new client per call; no client is cached between associations.
        try {
            return new ActivationServiceAxis2ClientImpl(endPoint);
        } catch (AxisFault e) {
            // Failure is logged and null is returned; the caller gets no exception from here.
            Log.getInstance().getLogger().fine(clientString+": "+e.getClass().getName()+" creating web service client "+e.getMessage());
            return null;
        }
    }

    /**
     * Wrap the work of associating MWA credentials to the MATLAB entitlement
     * defined by the appId. The method iterates through all of the error
     * messages returned without sorting or duplicate checking.
     *
     * @param wsToken  The security token resulting from a successful login to MWA
     * @param appId   ID defining the entitlement
     * @param release The version of MATLAB this install is for
     * @param locale  The Locale for which to get message files
     *
     * @return <code>ActivationResultWrapper</code> itself a wrapper of any
     * error messages, and their constituent parts
     * and a status code 0 for success  any other value indicates failure
     */
    public ActivationResultWrapper associateUser(String wsToken, String appId, String release, String locale, String clientString) {
        // If creation failed, the null client fails on the next call and the catch below turns it
        // into a failure result.
        ActivationServiceClient activationService = getDefaultActivationService(WSEndPoints.getActivationServiceEndPoint(), clientString);
        MWAAssociateResponse associateResponse = null; 
        try {
            associateResponse = activationService.associateUser(wsToken, appId, release, locale, clientString);
            int statusCode = associateResponse.getResult();
            // Status 0 is success and carries no errors.
            if (statusCode == 0) {
                return new ActivationResultWrapper(statusCode);
            } else {
                // Convert the axis WS messages to WebServiceErrors
                List<WebServiceError> errorList = new ArrayList<WebServiceError>();
                ArrayOfMWMessage messages = associateResponse.getMessages();
                // Missing messages or a missing message array leave the list empty, and the result
                // still reports failure.
                if (messages != null) {
                    MWMessage[] axisErrors = messages.getMessage();
                    if (axisErrors != null) {
                        // Messages are copied in the order returned, with duplicates kept.
                        for (MWMessage axisError : axisErrors) {
                            WebServiceError wsError = new WebServiceError();
                            wsError.setCode(axisError.getCode());
                            wsError.setDescription(axisError.getDescription());
                            wsError.setName(axisError.getName());
                            wsError.setSeverity(axisError.getSeverity());
                            errorList.add(wsError);
                        }
                    }
                }
                return new ActivationResultWrapper(errorList);
            }
            // Return a failure if anything at all goes wrong
        } catch (Exception e) {
            // Any exception, including one from a null client or response, becomes a failure
            // result instead of propagating.
            Log.getInstance().getLogger().fine(LoginUtils.getClientVersion(UniversalLoginComponent.DEFAULT_CLIENT_STRING)+": "+e.getClass().getName()+" accessing web service client "+e.getMessage());
            return new ActivationResultWrapper(getGeneralExceptionError(e));
        }
    }

    /**
     * Only the description is filled; code, name and severity keep WebServiceError's defaults.
     */
    private static List<WebServiceError> getGeneralExceptionError(Exception ex) {
        List<WebServiceError> errorList = new ArrayList<WebServiceError>();
        WebServiceError error = new WebServiceError();
        error.setDescription(ex.getLocalizedMessage());
        errorList.add(error);
        return errorList;
    }
}
