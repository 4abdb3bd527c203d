/*
 * Replacement for the visitor of the host's proxy configurations.
 */
package com.mathworks.webproxy;

public interface ProxyConfigurationVisitor
{
    void visit(PropertiesProxyConfiguration configuration);

    void visit(SystemProxyConfiguration configuration);
}
