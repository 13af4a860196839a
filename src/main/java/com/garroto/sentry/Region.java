package com.garroto.sentry;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;

import tb.SceneChangeListener;

public final class Region {
    public static enum TimeResolution {
        TIME_RESOLUTION_HIGH,
        TIME_RESOLUTION_MEDIUM,
        TIME_RESOLUTION_LOW,
        ;

        public static transient volatile IpChange $ipChange;
    }
    public final String name;

    private final RegionHandler handler;

    private final Region self;

    private final SceneChangeListener listener = new SceneChangeListener() {
        @Override
        public void onEnter() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            handler.onEnter(self);
        }

        @Override
        public void onEnter(Scene scene) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(Lcom/garroto/sentry/Scene;)V", new Object[]{this, scene});
                return;
            }

            handler.onEnter(self, scene);
        }

        @Override
        public void onExit() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }

            handler.onExit(self);
        }

        @Override
        public void onExit(Scene scene) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("b.(Lcom/garroto/sentry/Scene;)V", new Object[]{this, scene});
                return;
            }

            handler.onExit(self, scene);
        }
    };

    public Region(String name, Scene.SceneAccuracy accuracy, Collection<Scene> scenes, TimeResolution timeResolution, RegionHandler handler) {
        if (TextUtils.isEmpty(name)) name = null;
        this.name = name;

        this.self = this;

        this.handler = handler;
        this.handler.onStart();

        Sentry.getInstance().getRegionMonitor().startMonitoring(listener, scenes, accuracy, timeResolution);
    }

    public final void stop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (Sentry.getInstance().getRegionMonitor().stopMonitoring(listener)) {
            handler.onStop();
        }
    }

	public static transient volatile IpChange $ipChange;

}
