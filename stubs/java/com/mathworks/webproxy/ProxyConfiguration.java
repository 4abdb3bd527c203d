/*
 * Replacement for the host's proxy configuration: visited by its kind.
 */
package com.mathworks.webproxy;

public interface ProxyConfiguration
{
    void accept(ProxyConfigurationVisitor visitor);
}
