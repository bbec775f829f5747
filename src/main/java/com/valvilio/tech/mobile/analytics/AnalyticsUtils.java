/*
 * Discovers handler factories listed in a classpath properties resource and instantiates them, and
 * holds small Intent and broadcast-registration helpers used by the receivers. loadFactories reads
 * the comma-separated "factories" value, loads each named class through the given class loader,
 * and keeps only instances of HandlerFactory. Every failure along that path yields fewer factories
 * rather than an exception.
 */
package com.valvilio.tech.mobile.analytics;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;

final class AnalyticsUtils {

    /* package */ static Collection<AnalyticsHandler.HandlerFactory>
    loadFactories(ClassLoader classLoader) {
        // A HashSet collects the factories, so their iteration order is unspecified and factories
        // that are equal under equals collapse into one.
        Collection<AnalyticsHandler.HandlerFactory> factories = new HashSet<>();
        for (String name : readFactoryNames(classLoader)) {
            AnalyticsHandler.HandlerFactory factory = instantiateFactory(classLoader, name);
            if (factory != null) {
                factories.add(factory);
            }
        }
        return factories;
    }

    private static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static AnalyticsHandler.HandlerFactory instantiateFactory(
        ClassLoader classLoader, String className) {
        try {
            // newInstance needs an accessible no-argument constructor. A listed class that can't
            // be found, can't be built or isn't a HandlerFactory returns null, and the caller
            // skips it.
            Object object = classLoader.loadClass(className).newInstance();
            if (object instanceof AnalyticsHandler.HandlerFactory) {
                return (AnalyticsHandler.HandlerFactory) object;
            }
        } catch (ClassNotFoundException | ClassCastException
            | IllegalAccessException | InstantiationException e) {
            /* Fallthrough */
        }
        return null;
    }

    private static String[] readFactoryNames(ClassLoader classLoader) {
        final String PROPERTIES_FILE = "analytics.properties";
        final String KEY_FACTORIES = "factories";

        try {
            InputStream inputStream = classLoader.getResourceAsStream(PROPERTIES_FILE);
            Properties properties = new Properties();
            // A missing resource leaves the Properties empty, so the lookup below falls back to ""
            // and an empty array is returned.
            if (inputStream != null) {
                properties.load(inputStream);
                inputStream.close();
            }
            String factories = properties.getProperty(KEY_FACTORIES, "");
            if (!TextUtils.isEmpty(factories)) {
                // The value must list fully qualified class names separated by bare commas, e.g.
                // "a.B,c.D", because each piece is passed to loadClass exactly as split.
                return factories.split(",");
            }
        } catch (IOException e) { /* fallthrough */ }

        // An IOException while reading the resource also ends here, with no names.
        return new String[0];
    }

    /* package */ static String getComponentClassName(Intent intent) {
        ComponentName componentName = intent.getComponent();
        // Returns "" rather than null when the Intent names no explicit component.
        return (componentName != null) ? componentName.getClassName() : "";
    }

    /**
     * Registers through LocalBroadcastManager, so the receiver only hears broadcasts sent through
     * that manager inside this process. When the class isn't on the runtime classpath, nothing is
     * registered and no error is raised.
     */
    @Deprecated
    @SuppressWarnings({"unused", "deprecation"})
    /* package */ static void registerLocalReceiver(Context context,
                                                     BroadcastReceiver receiver,
                                                     IntentFilter filter) {
        // Checks if the Local Broadcast Manager dependency is available at runtime.
        if (classExists("androidx.localbroadcastmanager.content.LocalBroadcastManager")) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter);
        } else if (classExists("androidx.localbroadcastmanager.content.LocalBroadcastManager")) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context)
                .registerReceiver(receiver, filter);
        }
    }
}
