/*
 * Gives empty bodies for the onCreate, onStart, onPause, onResume and onRelease callbacks, so
 * subclasses override only the ones they need.
 */
package com.taobao.taopai.stage;

import app.media.StageListener;
import app.media.StageListener;

public abstract class StageListenerBase implements StageListener {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onRelease() {
    }
}
