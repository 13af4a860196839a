// Stand-in for the face biometrics SDK's check result (com.alibaba.security.biometrics.service.model.result.ALBiometricsResult): the videos recorded on success and failure, and the dazzle step's configs, video and rotation.
package com.alibaba.security.biometrics.service.model.result;

import com.alibaba.security.biometrics.build.DazzleCollectConfig;

import java.util.ArrayList;
import java.util.List;

public class ALBiometricsResult {
    private String videoS;
    private String videoF;
    private String dazzleVideoPath;
    private int dazzleCollectRotate;
    private final List<DazzleCollectConfig> dazzleCollectConfigs = new ArrayList<>();

    public String getVideoS() {
        return videoS;
    }

    public void setVideoS(String videoS) {
        this.videoS = videoS;
    }

    public String getVideoF() {
        return videoF;
    }

    public void setVideoF(String videoF) {
        this.videoF = videoF;
    }

    public String getDazzleVideoPath() {
        return dazzleVideoPath;
    }

    public void setDazzleVideoPath(String dazzleVideoPath) {
        this.dazzleVideoPath = dazzleVideoPath;
    }

    public int getDazzleCollectRotate() {
        return dazzleCollectRotate;
    }

    public void setDazzleCollectRotate(int dazzleCollectRotate) {
        this.dazzleCollectRotate = dazzleCollectRotate;
    }

    public List<DazzleCollectConfig> getDazzleCollectConfigs() {
        return dazzleCollectConfigs;
    }

    public void addDazzleCollectConfigs(DazzleCollectConfig config) {
        dazzleCollectConfigs.add(config);
    }
}
