package com.alibaba.security.biometrics.build;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.security.biometrics.params.ALBiometricsParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingCameraTest {

    @Test
    public void theProxyRunsTheFrontCameraAndItsFramesReachTheCallback() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Context context = RuntimeEnvironment.getApplication();
        SurfaceHolder holder = new SurfaceView(context).getHolder();
        final List<Object[]> frames = new ArrayList<>();
        final boolean[] success = new boolean[1];
        PreviewController.FrameCallback callback = new PreviewController.FrameCallback() {
            @Override
            public void onFrame(byte[] frame, int width, int height, int angle) {
                frames.add(new Object[]{frame, width, height, angle});
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(code + " " + message);
            }

            @Override
            public void onSuccess() {
                success[0] = true;
            }
        };

        RecorderProxy<SurfaceHolder> proxy = new RecorderProxy<>();
        proxy.start(holder, callback);
        assertNull(proxy.buildSizeInfo());

        RecordingCamera camera = new RecordingCamera(context, new ALBiometricsParams());
        proxy.setRecorder(camera);
        proxy.start(holder, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(success[0]);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        ShadowCamera shadow = shadowOf(camera.camera);
        assertTrue(shadow.isPreviewing());
        assertEquals(holder, shadow.getPreviewDisplay());
        // A front camera mounted at 270 degrees on an upright screen shows its preview turned by 90.
        assertEquals(90, shadow.getDisplayOrientation());

        byte[] data = {1, 2, 3};
        shadow.invokePreviewCallback(data);
        assertEquals(1, frames.size());
        assertArrayEquals(data, (byte[]) frames.get(0)[0]);
        CameraSizeInfo size = proxy.buildSizeInfo();
        assertEquals(size.mPreviewWidth, frames.get(0)[1]);
        assertEquals(size.mPreviewHeight, frames.get(0)[2]);
        assertEquals(90, frames.get(0)[3]);

        proxy.pause();
        shadow.invokePreviewCallback(data);
        assertEquals(1, frames.size());

        proxy.stop();
        assertTrue(shadow.isReleased());
    }
}
