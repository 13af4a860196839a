// Stand-in for the host's bundle runtime (com.android.tools.ir.runtime, short name b): a bundle's
// Application class is made and started once, on the running application's context.
package com.android.tools.ir.runtime;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class b {
    private static final Map<String, b> bundles = new HashMap<>();
    private static final Map<String, Application> started = new HashMap<>();
    private final String bundleName;

    private b(String bundleName) {
        this.bundleName = bundleName;
    }

    /** The bundle of that name. */
    public static synchronized b a(String bundleName) {
        b bundle = bundles.get(bundleName);
        if (bundle == null) {
            bundle = new b(bundleName);
            bundles.put(bundleName, bundle);
        }
        return bundle;
    }

    /** Makes the bundle's Application (once), attaches it to the host application (or the running one) and starts it. */
    public synchronized Application a(String applicationClassName, Application host) {
        Application application = started.get(applicationClassName);
        if (application != null) {
            return application;
        }
        try {
            Context base = host != null ? host : (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            application = (Application) Class.forName(applicationClassName).getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(application, base);
            started.put(applicationClassName, application);
            application.onCreate();
            return application;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("bundle " + bundleName + " cannot start " + applicationClassName, e);
        }
    }

    /** The bundle's Application once started, or null. */
    public static synchronized Application started(String applicationClassName) {
        return started.get(applicationClassName);
    }
}
