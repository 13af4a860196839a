package app.core;

import android.app.Application;

import com.android.tools.ir.runtime.b;

/** A bundle of the host's runtime, by the name a service loads it under: starts the bundle's Application once. */
public class PluginLoader {
    private final b bundle;

    private PluginLoader(b bundle) {
        this.bundle = bundle;
    }

    public static PluginLoader forPlugin(String bundleName) {
        return new PluginLoader(b.a(bundleName));
    }

    public Application initApplication(String applicationClassName, Application host) {
        return bundle.a(applicationClassName, host);
    }
}
