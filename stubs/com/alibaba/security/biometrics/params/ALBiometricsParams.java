// Stand-in for the face biometrics SDK's parameters (com.alibaba.security.biometrics.params.ALBiometricsParams): whether the camera preview size is chosen by aspect ratio, whether the camera-2 preview is used, whether the business's retry limit is reached, the guide and adjust steps, the theme, the back camera's settings, whether the device check is skipped and whether x86 devices may run the check.
package com.alibaba.security.biometrics.params;

public class ALBiometricsParams {
    public boolean cameraPreviewSizeSwitch;
    public boolean camera2Open;
    public boolean reachBusinessRetryLimit;
    public boolean stepNav;
    public boolean stepAdjust;
    public String theme;
    public String backCameraCfg;
    public boolean showCheckDialog;
    public boolean supportX86;
}
