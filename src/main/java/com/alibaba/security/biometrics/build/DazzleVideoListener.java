/*
 * Receives the saved flash video once recording stops. It writes the rotation and path into the
 * shared ABDetectContext result, then finishes the flash step through BiometricsFlow.finishDazzle.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 闪光视频录制停止
 */
public class DazzleVideoListener implements OnCameraVideoReorderListener {
    public static transient volatile IpChange $ipChange;

    public final DazzleCollectCallback owner;

    public DazzleVideoListener(DazzleCollectCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onFinish(String videoPath, int rotation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onFinish.(Ljava/lang/String;I)V", new Object[]{this, videoPath, new Integer(rotation)});
        } else {
            // Both values are stored before finishDazzle runs, so the finish step can read them
            // from the result.
            ABDetectContext.getInstance().getResult().setDazzleCollectRotate(rotation);
            ABDetectContext.getInstance().getResult().setDazzleVideoPath(videoPath);
            BiometricsFlow.finishDazzle(owner.controller, owner.extras);
        }
    }
}
