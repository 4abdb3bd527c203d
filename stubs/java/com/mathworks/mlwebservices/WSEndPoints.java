/*
 * Stand-in for the host's web service endpoints. Each comes from a system property:
 * ws.endpoint.home (default http://localhost:8089), ws.endpoint.login (default home + "/login")
 * and ws.endpoint.activation (default home + "/activation"), so by default they point at the
 * stand-in web services on this machine.
 */
package com.mathworks.mlwebservices;

public final class WSEndPoints
{
    private WSEndPoints() {}

    public static String getMathWorksEndPoint()
    {
        return System.getProperty("ws.endpoint.home", "http://localhost:8089");
    }

    public static String getLoginServiceEndPoint()
    {
        return System.getProperty("ws.endpoint.login", getMathWorksEndPoint() + "/login");
    }

    public static String getActivationServiceEndPoint()
    {
        return System.getProperty("ws.endpoint.activation", getMathWorksEndPoint() + "/activation");
    }
}
