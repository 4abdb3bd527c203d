package com.mathworks.login;

import com.mathworks.webproxy.PropertiesProxyConfiguration;
import com.mathworks.webproxy.ProxyConfiguration;
import com.mathworks.webproxy.ProxyConfigurationVisitor;
import com.mathworks.webproxy.SystemProxyConfiguration;
import com.mathworks.webproxy.WebproxyFactory;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URL;

/**
 * DefaultProxyConfigurationToProxySettingsAdapter turns a default ProxyConfiguration from
 * the WebproxyFactory into ProxySettings for login components.
 * 
 * A PropertiesProxyConfiguration yields settings with credentials, a
 * SystemProxyConfiguration yields settings without credentials.
 * 
 */

public class DefaultProxyConfigurationToProxySettingsAdapter implements ProxyConfigurationToProxySettingsAdapter {
    /**
     * Parsed as a URL on each call, so the proxy chosen can depend on this endpoint.
     */
    private String fWsEndpoint;
    
    public DefaultProxyConfigurationToProxySettingsAdapter(String pWsEndpoint) {
        this.fWsEndpoint= pWsEndpoint;
    }
    
    @Override
    public ProxySettings adaptProxyConfiguration() {
        try {
            ProxyConfiguration proxyConfig = WebproxyFactory.createDefaultProxyConfiguration(WebproxyFactory.createSystemProxySettings());
            LoginProxyConfigurationVisitor proxyConfiguratorVisitor = new LoginProxyConfigurationVisitor(new URL(fWsEndpoint));
            // Only one of the two visit methods runs, depending on the configuration type.
            proxyConfig.accept(proxyConfiguratorVisitor);
            return proxyConfiguratorVisitor.getProxySettings();
        } catch (MalformedURLException ex) {
            return null;
        }
    }
    
    private class LoginProxyConfigurationVisitor implements ProxyConfigurationVisitor {
        private final URL iUrl;
        private ProxySettings iProxySettings;
        
        private LoginProxyConfigurationVisitor(final URL pUrl) {
            iUrl = pUrl;
        }
        
        @Override
        public void visit(PropertiesProxyConfiguration pProxyConfig) {
            Proxy proxy = pProxyConfig.findProxyForURL(iUrl);
            if (isProxy(proxy)) {
                iProxySettings = createProxySettingsWithCredentials(proxy, pProxyConfig.getPasswordAuthentication());
            }
        }
        
        @Override
        public void visit(SystemProxyConfiguration pProxyConfig) {
            Proxy proxy = pProxyConfig.findProxyForURL(iUrl);
            if (isProxy(proxy)) {
                iProxySettings = createProxySettings(proxy);
            }
        }

        private boolean isProxy(final Proxy pProxy) {
            // NO_PROXY means a direct connection, and iProxySettings is then left null.
            return !pProxy.equals(Proxy.NO_PROXY);
        }
        
        private ProxySettings createProxySettings(final Proxy pProxy) {
            // The cast holds for proxy addresses that are InetSocketAddress, the type Proxy uses
            // for HTTP and SOCKS proxies.
            InetSocketAddress proxyAddr = (InetSocketAddress) pProxy.address();

            return new ProxySettings(proxyAddr.getHostName(), proxyAddr.getPort());
        }
        
        private ProxySettings createProxySettingsWithCredentials(final Proxy pProxy, final PasswordAuthentication pPasswordAuthentication) {
            InetSocketAddress proxyAddr = (InetSocketAddress) pProxy.address();

            // The password char array is turned into a String because ProxySettings takes one.
            return new ProxySettings(proxyAddr.getHostName(), proxyAddr.getPort(), pPasswordAuthentication.getUserName(), String
                .valueOf(pPasswordAuthentication.getPassword()));
        }
        
        private ProxySettings getProxySettings() {
            return iProxySettings;
        }
    }

}
