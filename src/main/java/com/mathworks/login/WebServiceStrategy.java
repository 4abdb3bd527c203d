/*
 * Supplies the client string and proxy settings used for web service calls.
 */
package com.mathworks.login;

public interface WebServiceStrategy {

    public String getClientString();
    public ProxySettings getProxySettings();
}
