// Stand-in for the face biometrics SDK's check result (com.alibaba.security.biometrics.service.model.result.ALBiometricsResult): the videos recorded on success and failure, the dazzle step's configs, video and rotation, and the face detection's result, and the session's begin time, log id, ids, key token, best image, retries and reflection code.
package com.alibaba.security.biometrics.service.model.result;

import com.alibaba.security.biometrics.build.DazzleCollectConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ALBiometricsResult implements Serializable {
    private ALFaceDetectResult faceResult;
    private String videoS;
    private String videoF;
    private String dazzleVideoPath;
    private int dazzleCollectRotate;
    private final transient List<DazzleCollectConfig> dazzleCollectConfigs = new ArrayList<>();

    public ALFaceDetectResult getFaceResult() {
        return faceResult;
    }

    public void setFaceResult(ALFaceDetectResult faceResult) {
        this.faceResult = faceResult;
    }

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

    private long bt;
    private String lid;
    private transient ABImageResult qi;
    private int reflectAdjustCode;
    private String aid;
    private String did;
    private String sid;
    private String uid;
    private String k;
    private int retryTime;

    public long getBt() {
        return bt;
    }

    public void setBt(long bt) {
        this.bt = bt;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public ABImageResult getQi() {
        return qi;
    }

    public void setQi(ABImageResult qi) {
        this.qi = qi;
    }

    public int getReflectAdjustCode() {
        return reflectAdjustCode;
    }

    public void setReflectAdjustCode(int reflectAdjustCode) {
        this.reflectAdjustCode = reflectAdjustCode;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setK(String k) {
        this.k = k;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void increaseRetryTime() {
        retryTime++;
    }
}
