package com.alipay.apmobilesecuritysdk.token;

/** ApdidStore's five values at one moment (written from ApdidStore, which makes and takes it). */
public class ApdidState {
    public final String apdidToken;
    public final String apdidKey;
    public final String apdidSecret;
    public final String umid;
    public final String utdid;

    public ApdidState(String apdidToken, String apdidKey, String apdidSecret, String umid, String utdid) {
        this.apdidToken = apdidToken;
        this.apdidKey = apdidKey;
        this.apdidSecret = apdidSecret;
        this.umid = umid;
        this.utdid = utdid;
    }
}
