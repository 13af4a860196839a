/*
 * Describes one mtop.mafia.acr.recognize request for mtopsdk, carrying a fingerprint string and
 * its type as payload.
 */
package com.taobao.android.shake.api.bean;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PluginACRRecognizeRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public String API_NAME = "mtop.mafia.acr.recognize";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * Unlike both shake requests, this call sets NEED_SESSION false.
     */
    public boolean NEED_SESSION = false;
    public String fingerprint = null;
    public String type = null;

    public PluginACRRecognizeRequest() {
    }
}
