// Stand-in for the face biometrics SDK's engine parameters (com.alibaba.security.biometrics.service.model.params.ALBiometricsParams): the settings a detection session runs with (actions, face region, timeout in seconds, retries, videos, the ids the result carries).
package com.alibaba.security.biometrics.service.model.params;

public class ALBiometricsParams {
    public boolean faceOnly;
    public boolean faceRecognizeEnable;
    public int actionCount = 2;
    public int[] strategy;
    public boolean stepAdjust = true;
    public float validRegionTop = 0.0f;
    public float validRegionBottom = 1.0f;
    public boolean supportX86;
    public int sensorDataIntervals;
    public int timeout = 40;
    public int retryThreshold = 10;
    public boolean recapEnable;
    public boolean needSuccessVideo;
    public boolean needFailVideo;
    public String appId;
    public String deviceId;
    public String sceneId;
    public String uid;
    public String secToken;
}
