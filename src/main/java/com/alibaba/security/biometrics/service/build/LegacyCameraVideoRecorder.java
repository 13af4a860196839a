package com.alibaba.security.biometrics.service.build;

import android.content.Context;

import com.alibaba.security.common.videorecorder.ICameraVideoRecorder;

/**
 * 摄像头录制（API 18 以下）
 */
public class LegacyCameraVideoRecorder implements ICameraVideoRecorder {
    public final Context context;

    public LegacyCameraVideoRecorder(Context context) {
        this.context = context;
    }
}
