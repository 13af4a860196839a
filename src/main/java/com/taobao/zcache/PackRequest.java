/*
 * Request for a named pack. The name and the optional info are fixed at construction, while
 * traceId and error start as null and can be set later. Every getter and setter first hands the
 * call to the $ipChange hook when one is set, and then skips its own body.
 */
package com.taobao.zcache;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class PackRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setTraceId is called.
     */
    private String traceId = null;
    /**
     * Stays null until setError stores an Error.
     */
    private Error error = null;
    private final String name;
    private final String info;

    /**
     * This one-argument form leaves info null, so getInfo returns null for requests built this
     * way.
     */
    public PackRequest(String name) {
        this.name = name;
        this.info = null;
    }

    public PackRequest(String name, String info) {
        this.name = name;
        this.info = info;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }

        return name;
    }

    public String getInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getInfo.()Ljava/lang/String;", new Object[]{this});
        }

        return info;
    }

    public String getTraceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTraceId.()Ljava/lang/String;", new Object[]{this});
        }

        return traceId;
    }

    /**
     * Overwrites any earlier value; a null argument is stored too and clears it.
     */
    public void setTraceId(String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTraceId.(Ljava/lang/String;)V", new Object[]{this, traceId});
            return;
        }

        this.traceId = traceId;
    }

    public Error getError() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Error) ipChange.ipc$dispatch("getError.()Lcom/taobao/zcache/Error;", new Object[]{this});
        }

        return error;
    }

    /**
     * Overwrites any earlier Error; passing null clears it.
     */
    public void setError(Error error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setError.(Lcom/taobao/zcache/Error;)V", new Object[]{this, error});
            return;
        }

        this.error = error;
    }

}
