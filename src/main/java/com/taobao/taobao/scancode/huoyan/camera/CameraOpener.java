package com.taobao.taobao.scancode.huoyan.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import android.os.Build;

/**
 * Opens the front or back camera, optionally retrying until a timeout.
 */
public class CameraOpener {

    private static final String TAG = "com.taobao.taobao.scancode.huoyan.camera.e";
    private boolean useFrontCamera;
    private boolean frontFacing;
    private boolean stopped = false;

    public boolean isFrontCamera() {
        return useFrontCamera;
    }

    public void setFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Opens the first camera facing the requested direction, camera 0 if none matches.
     *
     * @return the open Camera, or null when stopped
     */
    @SuppressLint("NewApi")
    public Camera openCamera() {
        if (stopped) {
            return null;
        }
        Camera camera = null;
        if (Build.VERSION.SDK_INT >= 9) {
            int numberOfCameras = 0;
            try {
                numberOfCameras = Camera.getNumberOfCameras();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // numberOfCameras marks "no match". When nothing matches, or the count is 0 or could
            // not be read, camera 0 is opened.
            int cameraId = numberOfCameras;
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (isFrontCamera()) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        frontFacing = true;
                        String frontool = "isUseFrontCamera...." + frontFacing;
                        break;
                    }
                } else {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        frontFacing = false;
                        String fuBackol = "isUseFrontCamera...." + frontFacing;
                        break;
                    }
                }
            }
            if (cameraId < numberOfCameras) {
                String ca = "Opening camera #" + cameraId;
                camera = Camera.open(cameraId);
            } else {
                camera = Camera.open(0);
            }
        }
        // Reached below SDK 9 or when the id-based open gave null.
        if (camera == null) {
            camera = Camera.open();
        }
        return camera;
    }

    /**
     * Calls {@link #openCamera()} repeatedly until a camera opens, the opener is
     * stopped or the timeout has passed. The first attempt always runs.
     *
     * @param paramTimeMillis    pause between attempts (milliseconds)
     * @param paramTimeoutMillis time after which no further attempt starts (milliseconds)
     * @return the open camera, or null
     */
    public Camera openCameraWithRetry(int paramTimeMillis, int paramTimeoutMillis) {
        long startTime = System.currentTimeMillis();
        int tryCount = 0;
        Camera camera = null;
        // Guarantees one attempt even with a zero or negative timeout.
        boolean firstOpen = true;

        while (firstOpen || (System.currentTimeMillis() - startTime <= paramTimeoutMillis)) {
            firstOpen = false;
            // Checked before every attempt, so setStopped(true) ends the loop at the next pass.
            if (stopped) {
                return null;
            }
            try {
                // An exception from openCamera counts as a failed attempt.
                camera = openCamera();
            } catch (Exception e) {
            }
            if (camera != null) {
                String cameraOkStr = "尝试了" + tryCount + "次，打开了摄像头";
                break;
            }
            tryCount++;

            try {
                // The pause follows every failed attempt, including the last. The call can
                // therefore last about timeout + pause: 800 + 500 gives about 1000 ms after two
                // failures.
                Thread.sleep(paramTimeMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            String shutterCountStr = "尝试了" + tryCount + "次，没有打开摄像头";
        }
        return camera;
    }
}
