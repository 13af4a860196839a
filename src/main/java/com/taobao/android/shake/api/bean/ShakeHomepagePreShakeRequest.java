/*
 * Collects the signals sent with the preShake call of the shake recommendation service: location,
 * wifi and beacon lists, sonicwave data and voice fingerprint, tagged with session id and
 * sequence.
 */
package com.taobao.android.shake.api.bean;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShakeHomepagePreShakeRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String API_NAME = "mtop.taobao.nfi.shake.rcmd.ShakeRecommendService.preShake";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String beaconList = null;
    public String location = null;
    public String sessionId = null;
    /**
     * sequence and sonicwaveSceneId start at 0, while every string field starts null.
     */
    public long sequence = 0;
    public String sonicwaveCode = null;
    public long sonicwaveSceneId = 0;
    public String voiceFingerprint = null;
    public String voiceFingerprintType = null;
    public String wifiList = null;
    public String wifiMacAddr = null;

    public ShakeHomepagePreShakeRequest() {
    }
}
