/*
 * Request for the getHomepageData call of the service preShake also targets, sending session id,
 * area code, location and wifi and beacon lists.
 */
package com.taobao.android.shake.api.bean;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShakeHomepageRcmdRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String API_NAME = "mtop.taobao.nfi.shake.rcmd.ShakeRecommendService.getHomepageData";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;
    public String sessionId;
    public String sonicwaveCode;
    public String areaCode;
    public String location;
    public String beaconList;
    public String wifiList;
    public String wifiMacAddr;
    /**
     * Typed int here, whereas the preShake request holds sequence as a long.
     */
    public int sequence;

    public ShakeHomepageRcmdRequest() {
    }
}
