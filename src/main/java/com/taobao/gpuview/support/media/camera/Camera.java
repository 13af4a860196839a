/*
 * Groups two enums that pair each constant with a fixed int: CameraMode through nativeInt (0 and
 * 1) and CameraState through value (0 to 2).
 */
package com.taobao.gpuview.support.media.camera;

public final class Camera {

    public enum CameraMode {

        RECORD_VIDEO(0),

        TAKE_PICTURE(1);

        public final int nativeInt;

        CameraMode(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

    public enum CameraState {

        STOPPED(0),

        PREVIEW(1),

        RECORD(2);

        public final int value;

        CameraState(int value) {
            this.value = value;
        }
    }
}
