package com.taobao.taopai.camera.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tixel.api.android.camera.CameraController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The recording screen's camera: facing picks the device, start opens it and tells the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Camera1Test.DeviceCamera.class)
public class Camera1Test {

    /** A camera as a device reports it: Robolectric's camera leaves out the JPEG settings. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            if (parameters.get("jpeg-quality") == null) {
                parameters.set("jpeg-quality", 90);
                parameters.set("jpeg-thumbnail-quality", 80);
                parameters.set("jpeg-thumbnail-width", 320);
                parameters.set("jpeg-thumbnail-height", 240);
                parameters.set("preview-frame-rate", 30);
            }
            return parameters;
        }
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void theFrontCameraIsChosenByFacingAndOpensOnStart() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        List<String> told = new ArrayList<>();
        CameraController.Callback callback = new CameraController.Callback() {
            @Override
            public void onOpen(CameraController controller) {
                told.add("open");
            }

            @Override
            public void onConfigure(CameraController controller) {
                told.add("configure");
            }

            @Override
            public void onError(CameraController controller, int code, Exception exception) {
                told.add("error " + code);
            }

            @Override
            public void onPreviewStart(CameraController controller) {
                told.add("preview");
            }

            @Override
            public void onStop(CameraController controller) {
                told.add("stop");
            }
        };
        Camera1 camera = new Camera1(callback, new Handler(Looper.getMainLooper()), 0);
        camera.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        camera.start();
        for (int i = 0; i < 20 && !told.contains("open"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("open", told.get(0));
        assertSame(camera.getActiveCameraCharacteristicSet().getObject(5),
                camera.getActiveCameraCharacteristicSet().getObject(5));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT,
                camera.getActiveCameraCharacteristicSet().getInt(3));
        camera.stop();
    }
}
