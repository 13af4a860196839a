// Stand-in for the face biometrics SDK's parameters (com.alibaba.security.biometrics.params.ALBiometricsParams): whether the camera preview size is chosen by aspect ratio, whether the camera-2 preview is used, and whether the business's retry limit is reached.
package com.alibaba.security.biometrics.params;

public class ALBiometricsParams {
    public boolean cameraPreviewSizeSwitch;
    public boolean camera2Open;
    public boolean reachBusinessRetryLimit;
}
