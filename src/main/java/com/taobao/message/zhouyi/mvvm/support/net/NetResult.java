/*
 * Carries the outcome of one network call: the transport response code, an API-level errCode with
 * its description, the raw bytes, a parsed data object, and cache expiry and timeout values.
 * isSuccess judges the response code, isApiSuccess the errCode, and isTimeout combines the code
 * with timeoutTime. All fields are public, so they can also be set directly, bypassing the
 * setters. Each method first hands off to ipc$dispatch when the static $ipChange hook is set.
 */
package com.taobao.message.zhouyi.mvvm.support.net;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class NetResult {
    public transient static volatile IpChange $ipChange;
    
    /**
     * 200 counts as success; -4 marks a network error and is checked by isTimeout.
     */
    public int responseCode;
    public String description;
    public Object data;
    public byte[] bytedata;
    public int expireTime;
    public int timeoutTime = 0;
    /**
     * Defaults to "SUCCESS", so a result counts as API-successful until errCode is changed.
     */
    public String errCode = "SUCCESS";
    public String errDescription;

    private static final int API_RESULT_NETWORK_ERROR = -4;
    /**
     * 30*24*60*60 = 2,592,000, the number of seconds in 30 days; every constructor starts
     * expireTime at this value.
     */
    private static final int DEFAULT_SERVER_EXPIRETIME = 30 * 24 * 60 * 60;
    
    /**
     * responseCode starts at 0, so isSuccess is false until a real code is set.
     */
    public NetResult() {
        responseCode = 0;
        bytedata = null;
        description = "";
        expireTime = DEFAULT_SERVER_EXPIRETIME;
    }

    /**
     * Only exactly 200 passes; 204 or 304 report false.
     */
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this})).booleanValue() : responseCode == 200;
    }
    
    public boolean isApiSuccess() {
        IpChange ipChange = $ipChange;
        // TextUtils.equals handles null, so a null errCode yields false instead of throwing.
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isApiSuccess.()Z", new Object[]{this})).booleanValue() : TextUtils.equals(errCode, "SUCCESS");
    }
    
    public String getDescription() {
        IpChange ipChange = $ipChange;
        // On success it returns errDescription, otherwise description. For example, code 200 with
        // errDescription null gives null even when description holds text.
        return ipChange != null ? (String)ipChange.ipc$dispatch("getDescription.()Ljava/lang/String;", new Object[]{this}) : isSuccess() ? errDescription : description;
    }
    
    public NetResult(int code) {
        responseCode = code;
        bytedata = null;
        description = "";
        expireTime = DEFAULT_SERVER_EXPIRETIME;
    }

    /**
     * The byte array is stored as given, without copying, and desc may be null.
     */
    public NetResult(int code, String desc, byte[] data) {
        responseCode = code;
        description = desc;
        bytedata = data;
        expireTime = DEFAULT_SERVER_EXPIRETIME;
    }

    public int getResponseCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getResponseCode.()I", new Object[]{this})).intValue() : responseCode;
    }

    public void setResponseCode(int responseCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setResponseCode.(I)V", new Object[]{this, new Integer(responseCode)});
            return;
        }
        this.responseCode = responseCode;
    }

    public void setDescription(String description) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDescription.(Ljava/lang/String;)V", new Object[]{this, description});
            return;
        }
        this.description = description;
    }

    public String getErrCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getErrCode.()Ljava/lang/String;", new Object[]{this}) : errCode;
    }
    
    public void setErrCode(String errCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrCode.(Ljava/lang/String;)V", new Object[]{this, errCode});
            return;
        }
        this.errCode = errCode;
    }
    
    public String getErrDescription() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getErrDescription.()Ljava/lang/String;", new Object[]{this}) : errDescription;
    }

    public void setErrDescription(String errDescription) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setErrDescription.(Ljava/lang/String;)V", new Object[]{this, errDescription});
            return;
        }
        this.errDescription = errDescription;
    }


    public int getExpireTime() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getExpireTime.()I", new Object[]{this})).intValue() : expireTime;
    }

    /**
     * No range check is made; zero or negative values are kept as given.
     */
    public void setExpireTime(int expiretime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExpireTime.(I)V", new Object[]{this, new Integer(expiretime)});
            return;
        }
        expireTime = expiretime;
    }


    public int getTimeoutTime() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getTimeoutTime.()I", new Object[]{this})).intValue() : timeoutTime;
    }

    /**
     * A positive value is what lets isTimeout report true when the code is -4.
     */
    public void setTimeoutTime(int time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTimeoutTime.(I)V", new Object[]{this, new Integer(time)});
            return;
        }
        timeoutTime = time;
    }

    public byte[] getBytedata() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (byte[])ipChange.ipc$dispatch("getBytedata.()[B", new Object[]{this}) : bytedata;
    }

    /**
     * Stores the array reference, so later changes by the caller show up here.
     */
    public void setBytedata(byte[] bytedata) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBytedata.([B)V", new Object[]{this, bytedata});
            return;
        }
        this.bytedata = bytedata;
    }

    public Object getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ipChange.ipc$dispatch("getData.()Ljava/lang/Object;", new Object[]{this}) : data;
    }

    public void setData(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    /**
     * Both conditions are needed: code -4 with timeoutTime 0 is a plain network error, while -4
     * with timeoutTime 5000 reports a timeout.
     */
    public boolean isTimeout() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean)ipChange.ipc$dispatch("isTimeout.()Z", new Object[]{this})).booleanValue() : responseCode == API_RESULT_NETWORK_ERROR && timeoutTime > 0;
    }
    
}
