/*
 * Receives the failure video once recording stops. It stores the path in the shared
 * ABDetectContext result, then reports the failure through BiometricsFlow.notifyFailure using the
 * error code kept in the extras.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 失败视频保存监听
 */
public class VideoFinishListener implements OnCameraVideoReorderListener {
    public static transient volatile IpChange $ipChange;
    public final BiometricsFlow controller;

    /**
     * Must carry the int under "K_ERROR_CODE"; the same Bundle is passed on to notifyFailure.
     */
    public final Bundle extras;

    public VideoFinishListener(BiometricsFlow controller, Bundle extras) {
        this.controller = controller;
        this.extras = extras;
    }

    @Override
    public void onFinish(String videoPath, int rotation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onFinish.(Ljava/lang/String;I)V", new Object[]{this, videoPath, new Integer(rotation)});
        } else {
            ABDetectContext.getInstance().getResult().setVideoF(videoPath);
            // Bundle.getInt returns 0 for a missing key, so extras without "K_ERROR_CODE" report
            // failure code 0.
            int errorCode = extras.getInt("K_ERROR_CODE");
            BiometricsFlow.notifyFailure(controller, errorCode, extras);
        }
    }
}
