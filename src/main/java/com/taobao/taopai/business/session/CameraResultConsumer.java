/*
 * Passes a camera result to SessionFactory.onCameraResult along with the Context and tracker fixed
 * at construction. The result must be a CameraController, or the cast throws ClassCastException.
 */
package com.taobao.taopai.business.session;

import android.content.Context;

import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.tixel.api.android.camera.CameraController;

import app.media.Callback5;

public class CameraResultConsumer implements Callback5 {
    private final Context context;

    private final AbstractTracker tracker;

    public CameraResultConsumer(Context context, AbstractTracker tracker) {
        this.context = context;
        this.tracker = tracker;
    }

    @Override
    public void accept(Object result) {
        SessionFactory.onCameraResult(context, tracker, (CameraController)result);
    }
}
