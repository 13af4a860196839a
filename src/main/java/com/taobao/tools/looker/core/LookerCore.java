/*
 * Singleton that connects a log printer, a module manager and the floating log window controller
 * to an Application's activity lifecycle. The constructor gets the three singletons and registers
 * the printer's listeners and the manager's parsers once. start stores the application, starts the
 * printer and the worker, then registers the lifecycle dispatcher, and stop undoes these steps.
 * The dispatcher sends foreground and background events only to the module manager, and sends each
 * per-activity event to the float controller first, then to the module manager.
 */
package com.taobao.tools.looker.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class LookerCore {

    private static final LookerCore instance = new LookerCore();

    /**
     * Public and static, so it is shared with every caller; it is true from a completed start
     * until stop, and the float window's close button resets it through stop.
     */
    public static boolean registered = false;
    private Application application;

    /**
     * The anonymous callback reads moduleManager and floatController, which the constructor body
     * assigns after this initializer runs; this works because the callbacks only fire after start
     * has registered the dispatcher.
     */
    private ActivityLifecycleDispatcher dispatcher = new ActivityLifecycleDispatcher(new ActivityLifecycleDispatcher.ActivityCallback() {
        @Override
        public void onForeground() {
            moduleManager.onForeground();
        }

        @Override
        public void onBackground() {
            moduleManager.onBackground();
        }

        @Override
        public void onActivityResumed2(Activity activity) {
            floatController.onActivityResumed(activity);
            moduleManager.onActivityResumed2(activity);
        }

        @Override
        public void onActivityPaused2(Activity activity) {
            floatController.onActivityPaused(activity);
            moduleManager.onActivityPaused2(activity);
        }

        @Override
        public void onActivityCreated2(Activity activity, Bundle savedInstanceState) {
            floatController.onActivityCreated(activity, savedInstanceState);
            moduleManager.onActivityCreated2(activity, savedInstanceState);
        }

        @Override
        public void onActivityDestroyed2(Activity activity) {
            // Activity destruction reaches the float controller as onActivityStopped.
            floatController.onActivityStopped(activity);
            moduleManager.onActivityDestroyed2(activity);
        }
    });

    private LogPrinter actions;
    private ModuleManager moduleManager;
    private LookerFloatController floatController;

    private LookerCore() {
        actions = LogPrinter.getInstance();
        actions.registerListeners();

        moduleManager = ModuleManager.getInstance();
        moduleManager.registerParsers();

        floatController = LookerFloatController.getInstance();
    }

    public static LookerCore getInstance() {
        return instance;
    }

    public synchronized void start(Application application) {
        // A second start is ignored only if both the flag is set and an application was stored, so
        // calling start again after stop registers the dispatcher again.
        if (registered && this.application != null) return;
        this.application = application;
        actions.start();
        moduleManager.startWorker();
        // Registration comes after the printer and worker are started, so forwarded events arrive
        // while both are running.
        this.application.registerActivityLifecycleCallbacks(dispatcher);
        registered = true;
    }

    public synchronized void stop() {
        if (!registered) return;
        if (application != null) application.unregisterActivityLifecycleCallbacks(dispatcher);
        actions.stop();
        moduleManager.stopWorker();
        registered = false;
    }
}
