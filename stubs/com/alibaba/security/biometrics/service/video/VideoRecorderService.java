// Stand-in for the face biometrics SDK's video recorder (com.alibaba.security.biometrics.service.video.VideoRecorderService, a video encoder): no encoder on this host, so a recording saves no file and its listener hears no path.
package com.alibaba.security.biometrics.service.video;

import android.content.Context;

import com.alibaba.security.common.videorecorder.OnCameraVideoReorderListener;

public class VideoRecorderService {
    private int rotation;

    public VideoRecorderService(Context context) {
    }

    public void init(int width, int height, int frameRate, int rotation) {
        this.rotation = rotation;
    }

    public void record(byte[] frame) {
    }

    public void release(OnCameraVideoReorderListener listener) {
        if (listener != null) {
            listener.onFinish(null, rotation);
        }
    }
}
