/*
 * Request object describing one mtopsdk call: an API name, a version, two boolean flags and an
 * optional features string. Defaults come from field initialisers, so a fresh instance already
 * carries the given API name and version "1.0", with both flags false and features null. Setters
 * change these values per instance. Every getter and setter first checks the static $ipChange hook
 * and, when it is set, forwards to ipc$dispatch with a signature string and the arguments instead
 * of touching the field. The boolean accessors box the value on the way in and unbox the
 * dispatched result on the way out.
 */
package com.taobao.taobao.scancode.tb4g.data;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Taobao4gGetmsgRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;

    /**
     * These are instance fields, not static constants, so one request can be retargeted through
     * its setter without affecting other instances.
     */
    private String API_NAME = "mtop.taobao.bunting.4g.getmsg";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Null until setFeatures is called; nothing here checks or formats the value.
     */
    private String features = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        } else {
            API_NAME = apiName;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        } else {
            VERSION = version;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatched result is cast to Boolean and unboxed with booleanValue, so a null result
        // from the hook would throw a NullPointerException here.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive is boxed into the Object array because ipc$dispatch takes only
            // objects.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        } else {
            NEED_ECODE = needEcode;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        } else {
            NEED_SESSION = needSession;
        }
    }

    public String getFeatures() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getFeatures.()Ljava/lang/String;", new Object[]{this}) : features;
    }

    public void setFeatures(String newFeatures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFeatures.(Ljava/lang/String;)V", new Object[]{this, newFeatures});
        } else {
            features = newFeatures;
        }
    }
}
