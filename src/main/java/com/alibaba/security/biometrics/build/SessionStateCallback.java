package com.alibaba.security.biometrics.build;

import android.hardware.camera2.CameraCaptureSession;
import android.support.annotation.NonNull;

/**
 * camera2 预览会话回调：配置好后持续预览并通知成功；配置失败时关闭摄像头并通知错误
 */
public class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Preview preview;

    public SessionStateCallback(Camera2Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession session) {
        Camera2Preview.setCaptureSession(preview, session);
        try {
            session.setRepeatingRequest(Camera2Preview.getRequestBuilder(preview).build(), null,
                    Camera2Preview.getBackgroundThread(preview).getHandler());
            preview.scheduleInit();
        } catch (Exception e) {
            preview.notifyError(-10102, "camera2 preview request fail: " + e);
            Camera2Preview.closeCamera(preview);
        }
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        preview.notifyError(-10102, "camera2 session configure fail");
        Camera2Preview.closeCamera(preview);
    }
}
