/*
 * Picks a camera video recorder by platform level: create returns CameraVideoRecorder on API 18 or
 * later and LegacyCameraVideoRecorder below that, unless a hook stored in $ipChange supplies the
 * result instead.
 */
package com.alibaba.security.biometrics.service.build;

import android.content.Context;
import android.os.Build;

import com.alibaba.security.common.videorecorder.ICameraVideoRecorder;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 摄像头录制工具类生成工厂
 */
public class CameraRecorderFactory {
    public static transient volatile IpChange $ipChange;

    public CameraRecorderFactory() {
    }

    public static final ICameraVideoRecorder create(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ICameraVideoRecorder) ipChange.ipc$dispatch(
                    "a.(Landroid/content/Context;)Lcom/alibaba/security/common/videorecorder/ICameraVideoRecorder;",
                    new Object[] { context });
        }

        // Example: SDK_INT 17 fails the test and gets the legacy recorder; 18 and every later
        // level get CameraVideoRecorder.
        return Build.VERSION.SDK_INT >= 18 ? new CameraVideoRecorder(context) : new LegacyCameraVideoRecorder(context);
    }
}
