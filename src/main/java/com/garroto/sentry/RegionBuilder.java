/*
 * Collects a name, an accuracy and a set of scenes, then builds a Region bound to a
 * RegionListener. The setters return the builder for chaining. Scenes are keyed by toString(), so
 * duplicates are kept once. build() also creates the Sentry singleton before it constructs the
 * Region. Each method defers to the static $ipChange hook when it is set.
 */
package com.garroto.sentry;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public final class RegionBuilder {
    public static transient volatile IpChange $ipChange;
    private Scene.SceneAccuracy accuracy;
    private String name;
    private Region.TimeResolution resolution;
    /**
     * Keyed by Scene.toString(). The first scene added under a key is kept, and later scenes with
     * the same key are ignored.
     */
    private final HashMap<String, Scene> scenes;

    public RegionBuilder() {
        HashMap<String, Scene> hashMap = new HashMap<>();
        this.scenes = hashMap;
        // No setter for resolution appears here, so it stays TIME_RESOLUTION_MEDIUM.
        this.resolution = Region.TimeResolution.TIME_RESOLUTION_MEDIUM;
        this.accuracy = Scene.SceneAccuracy.SCENE_ACCURACY_MEDIUM;
    }

    public RegionBuilder setName(String name) {
        RegionBuilder regionBuilder;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            regionBuilder = (RegionBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/garroto/sentry/b;", new Object[]{this, name});
        } else {
            this.name = name;
            regionBuilder = this;
        }
        return regionBuilder;
    }

    public RegionBuilder addScene(Scene scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RegionBuilder) ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/Scene;)Lcom/garroto/sentry/b;", new Object[]{this, scene});
        }
        if (scene != null) {
            String name = scene.toString();
            if (!this.scenes.containsKey(name)) {
                this.scenes.put(name, scene);
            }
            return this;
        }
        return this;
    }

    public RegionBuilder setAccuracy(Scene.SceneAccuracy accuracy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RegionBuilder) ipChange.ipc$dispatch("a.(Lcom/garroto/sentry/Scene$SceneAccuracy;)Lcom/garroto/sentry/b;", new Object[]{this, accuracy});
        }
        // A null accuracy keeps the current value instead of clearing it.
        this.accuracy = accuracy == null ? this.accuracy : accuracy;
        return this;
    }

    public Region build(Context context, RegionListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Region) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/garroto/sentry/c;)Lcom/garroto/sentry/Region;", new Object[]{this, context, listener});
        }
        // Returns null when no scene was added, when the listener is null, or when Sentry could
        // not be initialised. context must be non-null because getApplicationContext() is called
        // on it. name may still be null if setName was never called.
        if (this.scenes.isEmpty() || listener == null || !Sentry.tryInit(context.getApplicationContext())) {
            return null;
        }
        return new Region(this.name, this.accuracy, this.scenes.values(), this.resolution, listener);
    }
}
