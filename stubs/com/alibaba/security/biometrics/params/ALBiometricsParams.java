// Stand-in for the face biometrics SDK's parameters (com.alibaba.security.biometrics.params.ALBiometricsParams): whether the camera preview size is chosen by aspect ratio.
package com.alibaba.security.biometrics.params;

public class ALBiometricsParams {
    public boolean cameraPreviewSizeSwitch;
}
