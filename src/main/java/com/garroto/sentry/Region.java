/*
 * Represents a named group of scenes registered with the shared Sentry runtime, and turns the
 * runtime's start and stop callbacks into region and scene enter and exit notifications on a
 * RegionListener. The constructor acquires the handler and then passes the internal SceneListener,
 * the scenes, the accuracy and the time resolution to the runtime. stop() releases the handler
 * only while the runtime still reports that listener as listening. Whenever an $ipChange field is
 * set, each method forwards its call and arguments to it and returns without running its own body.
 */
package com.garroto.sentry;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collection;

import app.core.SceneListener;

public final class Region {
    public static enum TimeResolution {
        TIME_RESOLUTION_HIGH,
        TIME_RESOLUTION_MEDIUM,
        TIME_RESOLUTION_LOW,
        ;

        public static transient volatile IpChange $ipChange;
    }
    public final String name;

    private final RegionListener handler;

    /**
     * Lets the anonymous listener pass this region to the handler.
     */
    private final Region self;

    /**
     * Maps start to region entered, startScene to scene entered, stop to region exited and
     * stopScene to scene exited.
     */
    private final SceneListener listener = new SceneListener() {
        @Override
        public void start() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }

            handler.notifyRegionEntered(self);
        }

        @Override
        public void startScene(Scene scene) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.(Lcom/garroto/sentry/Scene;)V", new Object[]{this, scene});
                return;
            }

            handler.notifySceneEntered(self, scene);
        }

        @Override
        public void stop() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("b.()V", new Object[]{this});
                return;
            }

            handler.notifyRegionExited(self);
        }

        @Override
        public void stopScene(Scene scene) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("b.(Lcom/garroto/sentry/Scene;)V", new Object[]{this, scene});
                return;
            }

            handler.notifySceneExited(self, scene);
        }
    };

    public Region(String name, Scene.SceneAccuracy accuracy, Collection<Scene> scenes, TimeResolution timeResolution, RegionListener handler) {
        // An empty string is stored as null, so name is either null or non-empty; for example ""
        // becomes null.
        if (TextUtils.isEmpty(name)) name = null;
        this.name = name;

        this.self = this;

        this.handler = handler;
        // The handler is acquired before the scenes are dispatched, so it is already held by the
        // time the runtime can call back.
        this.handler.acquire();

        Sentry.getInstance().getRuntime().dispatchScenes(listener, scenes, accuracy, timeResolution);
    }

    public final void stop() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // Pairs with the acquire in the constructor; if the runtime no longer lists this listener,
        // stop() does nothing.
        if (Sentry.getInstance().getRuntime().isListening(listener)) {
            handler.release();
        }
    }

	public static transient volatile IpChange $ipChange;

}
