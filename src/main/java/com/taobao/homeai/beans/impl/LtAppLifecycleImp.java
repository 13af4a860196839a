/*
 * Shared AppLifecycleService that wraps each listener in a cross-activity adapter and registers
 * the adapter with the application. Registration happens only when the application is a
 * PanguApplication. storedCallbacks maps each listener to its adapter, so repeated registration of
 * one listener is ignored and unregistering can find the exact adapter to remove. create hands out
 * the single holder instance.
 */
package com.taobao.homeai.beans.impl;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Keep;

import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.homeai.AppGlobals;

import java.util.HashMap;

import app.core.AppLifecycleService;

@Keep
public class LtAppLifecycleImp implements AppLifecycleService {

    private static final String TAG = "common.LtAppLifecycleImp";

    /**
     * Private, so instances come only from the holder, which create returns on every call.
     */
    private LtAppLifecycleImp() {
    }

    /**
     * 单例
     */
    public static class LtAppLifecycleHolder {
        private static LtAppLifecycleImp instance = new LtAppLifecycleImp();

        public static LtAppLifecycleImp getInstance() {
            return instance;
        }
    }

    public static AppLifecycleService create() {
        return LtAppLifecycleHolder.getInstance();
    }

    /**
     * A cross-activity lifecycle callback adapter that wraps a listener; the listener is the key
     * under which the adapter is stored.
     */
    public class CrossActivityCallbackAdapter implements PanguApplication.CrossActivityLifecycleCallback {
        public AppLifecycleService.Listener callback;

        public CrossActivityCallbackAdapter(AppLifecycleService.Listener callback) {
            this.callback = callback;
        }

        @Override
        public void onCreated(Activity activity) {
        }

        @Override
        public void onStarted(Activity activity) {
        }

        @Override
        public void onStopped(Activity activity) {
        }

        @Override
        public void onDestroyed(Activity activity) {
        }
    }

    /**
     * The adapters registered with the application, keyed by their listener.
     */
    public final HashMap<AppLifecycleService.Listener, CrossActivityCallbackAdapter>
            storedCallbacks = new HashMap<>(8);

    /**
     * A null listener, or an application that is not a PanguApplication, leaves both the map and
     * the application unchanged.
     */
    public void registerCrossActivityLifecycleCallback(Listener callback) {
        if (callback == null) {
            return;
        }
        Application application = AppGlobals.getApplication();
        if (application instanceof PanguApplication) {
            PanguApplication panguApplication = (PanguApplication) application;
            // The duplicate check keeps one adapter per listener. Without it a second adapter
            // would be registered and the map would lose the first, which could then never be
            // unregistered.
            if (storedCallbacks.containsKey(callback)) {
                return;
            }
            CrossActivityCallbackAdapter adapter = new CrossActivityCallbackAdapter(callback);
            // Stored before registering so the adapter can later be looked up by its listener.
            storedCallbacks.put(callback, adapter);
            panguApplication.registerCrossActivityLifecycleCallback(adapter);
        }
    }

    public void unregisterCrossActivityLifecycleCallback(Listener callback) {
        if (callback == null) {
            return;
        }
        Application application = AppGlobals.getApplication();
        if (application instanceof PanguApplication) {
            PanguApplication panguApplication = (PanguApplication) application;
            // Removing from the map first means an unknown or already removed listener yields null
            // and the application is not called.
            CrossActivityCallbackAdapter adapter = storedCallbacks.remove(callback);
            if (adapter != null) {
                panguApplication.unregisterCrossActivityLifecycleCallback(adapter);
            }
        }
    }
}
