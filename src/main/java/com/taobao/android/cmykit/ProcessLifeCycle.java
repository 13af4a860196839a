/*
 * Holds a nested LifecycleObserver whose four annotated callbacks fire on the start, stop, resume
 * and pause events of the Lifecycle it is added to, and each one calls getTag. getTag returns the
 * TAG constant unless an IpChange in $ipChange supplies the value through ipc$dispatch. The
 * observer holds no instance fields.
 */
package com.taobao.android.cmykit;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifeCycle {
    private static final String TAG = "ProcessLifeCycle";
    public static transient volatile IpChange $ipChange;
    /**
     * Each instance gets its own ObjectSetStore, while the observers list below is static and
     * shared by the whole process.
     */
    private ObjectSetStore helper = new ObjectSetStore();
    private static List<Object> observers = new ArrayList();

    /**
     * Static nested class, so it can be created without a ProcessLifeCycle instance.
     */
    public static class ApplicationObserver implements LifecycleObserver {
        public static transient volatile IpChange $ipChange;

        /**
         * The annotation, not the method name, ties this method to ON_START. The three methods
         * below are tied to ON_STOP, ON_RESUME and ON_PAUSE in the same way.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ProcessLifeCycle.getTag();
            } else {
                ipChange.ipc$dispatch("onForeground.()V", new Object[]{this});
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ProcessLifeCycle.getTag();
            } else {
                ipChange.ipc$dispatch("onBackground.()V", new Object[]{this});
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ProcessLifeCycle.getTag();
            } else {
                ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ProcessLifeCycle.getTag();
            } else {
                ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            }
        }
    }

    public static String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return TAG;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }
}
