package com.alibaba.security.biometrics.build;

import android.hardware.camera2.CameraDevice;
import android.support.annotation.NonNull;

/**
 * camera2 打开回调：打开后释放打开锁并开始预览；断开或出错时关闭摄像头
 */
public class DeviceStateCallback extends CameraDevice.StateCallback {
    public final Camera2Preview preview;

    public DeviceStateCallback(Camera2Preview preview) {
        this.preview = preview;
    }

    @Override
    public void onOpened(@NonNull CameraDevice camera) {
        Camera2Preview.getCameraLock(preview).release();
        Camera2Preview.setCameraDevice(preview, camera);
        Camera2Preview.startPreview(preview, camera.getId());
    }

    @Override
    public void onDisconnected(@NonNull CameraDevice camera) {
        Camera2Preview.getCameraLock(preview).release();
        camera.close();
        Camera2Preview.setCameraDevice(preview, null);
    }

    @Override
    public void onError(@NonNull CameraDevice camera, int error) {
        onDisconnected(camera);
        preview.notifyError(-10102, "camera2 device error: " + error);
    }
}
