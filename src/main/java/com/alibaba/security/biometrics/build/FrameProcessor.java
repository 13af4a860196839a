/*
 * Preview frame callback that feeds each camera frame to the flow's detector and relays errors and
 * success to the flow and its view.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;

public class FrameProcessor implements PreviewController.FrameCallback {
    /**
     * reference for the component owner
     */
    public final BiometricsFlow host;

    public FrameProcessor(BiometricsFlow host) {
        this.host = host;
    }

    @Override
    public void onFrame(byte[] frame, int width, int height, int angle) {
        // On a frame, detect state 0 or 1 moves to 2 and other states are left as they are; frames
        // are dropped while no detector is set.
        if (BiometricsFlow.getDetectState(host) == 0 || BiometricsFlow.getDetectState(host) == 1) {
            BiometricsFlow.setDetectState(host, 2);
        }

        if (BiometricsFlow.getDetector(host) != null) {
            BiometricsFlow.getDetector(host).process(frame, width, height, angle);
        }
    }

    @Override
    public void onError(int code, String message) {
        // running is cleared before handleError, so the flow is already marked stopped while it
        // handles the error.
        BiometricsFlow.setRunning(host, false);

        host.handleError(code, message);
    }

    @Override
    public void onSuccess() {
        View view = host.view;
        // The view is cast to AbsBiometricsParentView, so any non-null view on the flow must be of
        // that type.
        if (view != null) {
            ((AbsBiometricsParentView) view).onSuccess();
        }
    }
}
