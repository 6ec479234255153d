// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.utils;

import com.torvalia.lib.pl.protocol.LoadCallback;

/**
 * The host's plugin loader: once the host installed a plugin class loader, classes are looked up
 * in it.
 */
public final class PluginUtils {
    private static volatile ClassLoader sPluginClassLoader;

    private PluginUtils() {
    }

    public static void installPlugins(ClassLoader pluginClassLoader) {
        sPluginClassLoader = pluginClassLoader;
    }

    public static boolean hasInstallPlugins() {
        return sPluginClassLoader != null;
    }

    /**
     * Answers the class from the plugin class loader, or null when there is none or it lacks the
     * class.
     */
    public static void findClass(String className, LoadCallback<Class<?>> callback) {
        Class<?> found = null;
        ClassLoader loader = sPluginClassLoader;
        if (loader != null) {
            try {
                found = Class.forName(className, true, loader);
            } catch (ClassNotFoundException e) {
                Logger.e("no plugin class " + className);
            }
        }
        callback.onLoad(found);
    }
}
