/*
 * Base payload for mtop requests: it holds the API name and version that each subclass passes to
 * the constructor. Its getters hand the call to the static $ipChange hook whenever one is set.
 */
package com.taobao.android.publisher.homemv.net;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public abstract class AbsProxyRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    public static final String VERSION = "1.0";
    public String apiName;
    public String apiVersion;

    public AbsProxyRequest(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        // With no hook set, this returns the field set in the constructor; otherwise the hook's
        // Object result is cast to String.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.apiVersion : (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
    }

    public String getApiName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.apiName : (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
    }
}
