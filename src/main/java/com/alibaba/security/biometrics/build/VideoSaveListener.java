/*
 * Receives the success video once recording stops. It records the path in the shared
 * ABDetectContext result, then reports success through BiometricsFlow.notifySuccess with the
 * stored extras.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 视频保存监听
 */
public class VideoSaveListener implements OnCameraVideoReorderListener {
    public static transient volatile IpChange $ipChange;
    public final BiometricsFlow controller;
    public final Bundle extras;
    public VideoSaveListener(BiometricsFlow controller, Bundle extras) {
        this.controller = controller;
        this.extras = extras;
    }
    @Override
    public void onFinish(String videoPath, int rotation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onFinish.(Ljava/lang/String;I)V", new Object[]{this, videoPath, new Integer(rotation)});
            return;
        }
        // The path is stored before notifySuccess runs, so the success handling can read it from
        // the result; the rotation is not kept.
        ABDetectContext.getInstance().getResult().setVideoS(videoPath);
        BiometricsFlow.notifySuccess(controller, extras);
    }
}
