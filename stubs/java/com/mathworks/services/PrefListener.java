/*
 * Stand-in for the host's preference listener.
 */
package com.mathworks.services;

public interface PrefListener
{
    void prefChanged(PrefEvent event);
}
