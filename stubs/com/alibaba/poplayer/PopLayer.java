// Stand-in for the pop-up layer library (com.alibaba.poplayer): the marker annotation that the app's screens carry, and the library's instance (getReference) with its version, its setup and the adapters the app hands it (host, configuration, log and view adapters); no configuration server is reached, so no pop-up is triggered.
package com.alibaba.poplayer;

import android.app.Activity;
import android.app.Application;

import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.norm.ILogAdapter;
import com.alibaba.poplayer.norm.IPopLayerViewAdapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

public class PopLayer {
    private static PopLayer reference = new PopLayer();

    private final List<Object> adapters = new ArrayList<>();
    private final List<ILogAdapter> logAdapters = new ArrayList<>();
    private final List<IPopLayerViewAdapter> viewAdapters = new ArrayList<>();
    private IFaceAdapter faceAdapter;
    private Application app;
    private boolean setup;
    private boolean debug;
    private boolean trackLog;

    public PopLayer() {
    }

    /** A pop-up layer with the app's trigger adapter, its configuration channels and its block list; it becomes the running one. */
    public PopLayer(IFaceAdapter triggerAdapter, Object... configAdapters) {
        faceAdapter = triggerAdapter;
        for (Object adapter : configAdapters) {
            adapters.add(adapter);
        }
        reference = this;
    }

    /** The running pop-up layer. */
    public static PopLayer getReference() {
        return reference;
    }

    /** The library's version. */
    public String getVersion() {
        return "stand-in";
    }

    public void setup(Application application) {
        setup(application, false);
    }

    /** Binds the layer to the application; the configuration it observes is then ready. */
    public void setup(Application application, boolean isDebuggable) {
        this.app = application;
        this.debug = isDebuggable;
        this.setup = application != null;
        if (setup) {
            onFirstTimeObserverConfigReady();
        }
    }

    public boolean isSetup() {
        return setup;
    }

    public Application getApp() {
        return app;
    }

    public void switchTrackLogMode(boolean on) {
        this.trackLog = on;
    }

    public void registerLogAdapter(ILogAdapter logAdapter) {
        logAdapters.add(logAdapter);
    }

    public List<ILogAdapter> getLogAdapters() {
        return logAdapters;
    }

    public void registerPopLayerViewAdapter(IPopLayerViewAdapter viewAdapter) {
        viewAdapters.add(viewAdapter);
    }

    public List<IPopLayerViewAdapter> getViewAdapters() {
        return viewAdapters;
    }

    /** The app's host adapter the layer was made with. */
    public IFaceAdapter getFaceAdapter() {
        return faceAdapter;
    }

    public void onFirstTimeObserverConfigReady() {
    }

    /** A screen went away: what the layer held for it is dropped. */
    public void onPageClean(Activity activity) {
    }

    /** Marks an activity whose fragments may show pop-ups. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }
}
