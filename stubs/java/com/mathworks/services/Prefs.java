/*
 * Stand-in for the host's preferences: values live in java.util.prefs (user node of this
 * package), and the listeners of a key hear each change to it.
 */
package com.mathworks.services;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

public final class Prefs
{
    private static final Preferences NODE = Preferences.userNodeForPackage(Prefs.class);
    private static final ConcurrentMap<String, List<PrefListener>> LISTENERS = new ConcurrentHashMap<String, List<PrefListener>>();

    private Prefs() {}

    public static boolean getBooleanPref(final String key, final boolean defaultValue)
    {
        return NODE.getBoolean(key, defaultValue);
    }

    public static void setBooleanPref(final String key, final boolean value)
    {
        NODE.putBoolean(key, value);
        firePrefChanged(key);
    }

    public static String getStringPref(final String key, final String defaultValue)
    {
        return NODE.get(key, defaultValue);
    }

    public static void setStringPref(final String key, final String value)
    {
        NODE.put(key, value);
        firePrefChanged(key);
    }

    public static void remove(final String key)
    {
        NODE.remove(key);
        firePrefChanged(key);
    }

    public static void addListener(final PrefListener listener, final String key)
    {
        LISTENERS.putIfAbsent(key, new CopyOnWriteArrayList<PrefListener>());
        LISTENERS.get(key).add(listener);
    }

    private static void firePrefChanged(final String key)
    {
        List<PrefListener> listeners = LISTENERS.get(key);
        if (listeners != null) {
            for (PrefListener listener : listeners) {
                listener.prefChanged(new PrefEvent(key));
            }
        }
    }
}
