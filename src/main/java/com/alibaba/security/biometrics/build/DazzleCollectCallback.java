/*
 * Drives one flash ("dazzle") collection. onStart starts the flow's video recorder, and onAction
 * appends each collect config to the shared ABDetectContext result. onFinish stops recording
 * through a DazzleVideoListener. That listener stores the video and rotation, then calls
 * BiometricsFlow.finishDazzle with this callback's controller and extras.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 闪光采集回调
 */
public class DazzleCollectCallback implements ActionCallback {
    public static transient volatile IpChange $ipChange;
    public final BiometricsFlow controller;
    /**
     * Not read here; it is kept so DazzleVideoListener can pass it on to finishDazzle once the
     * video is saved.
     */
    public final Bundle extras;
    public DazzleCollectCallback(BiometricsFlow controller, Bundle extras) {
        this.controller = controller;
        this.extras = extras;
    }

    /**
     * 闪光配置回调
     *
     * @param dazzleCollectConfig 配置
     */
    @Override
    public void onAction(DazzleCollectConfig dazzleCollectConfig) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/alibaba/security/biometrics/build/W;)V", new Object[]{this, dazzleCollectConfig});
            return;
        }
        // Configs accumulate in the process-wide result, one entry per call, so every call during
        // a run adds to the same list.
        ABDetectContext.getInstance().getResult().addDazzleCollectConfigs(dazzleCollectConfig);
    }
    
    /**
     * 采集结束，停止录制
     */
    @Override
    public void onFinish() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onFinish.()V", new Object[]{this});
        } else {
            // The listener keeps a reference to this callback, which is how the controller and
            // extras reach the finish step after recording stops.
            BiometricsFlow.getVideoRecorder(controller).stopRecording(new DazzleVideoListener(this));
        }
    }
    
    /**
     * 闪光录制开启回调
     */
    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onStart.()V", new Object[]{this});
        } else {
            // Recording must be running before onFinish so that stopRecording has a video to hand
            // to DazzleVideoListener.
            BiometricsFlow.getVideoRecorder(controller).startRecording();
        }
    }
}
