/*
 * Holds the settings for one network call: URL, API name, headers, network type, and the
 * cacheable, secure and retry flags. Each accessor first reads the static $ipChange hook. While
 * the hook is null, the accessor reads or writes its own field. Once a patch is installed, the
 * call goes to ipc$dispatch with a method signature string and the instance instead, and the field
 * is left untouched. Instances are plain mutable beans with no checks on their values; the string,
 * map and network-type fields stay null until set.
 */
package com.taobao.wireless.trade.mcart.sdk.co.service;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.NetType;

import java.util.Map;

public class NetRequestParams {
    /**
     * One hook is shared by every instance; volatile makes a patch installed on one thread visible
     * to accessors running on other threads.
     */
    public static transient volatile IpChange $ipChange;
    private String apiName;
    /**
     * The three flags start false, so a request is not cacheable, retried or secure unless a
     * setter turns the flag on.
     */
    private boolean cacheable = false;
    /**
     * Kept by reference, so setHeaders stores the caller's own map and later changes to that map
     * show through getHeaders.
     */
    private Map<String, String> headers;
    private NetType netType;
    private boolean retry = false;
    private boolean secure = false;
    private String url;

    public String getUrl() {
        // The hook is copied to a local once, so the null check and the dispatch use the same
        // value even if another thread swaps it; the instanceof test fails only for null.
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.url : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public void setUrl(String newUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.url = newUrl;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, newUrl});
        }
    }

    public boolean isCacheable() {
        IpChange ipChange = $ipChange;
        // With a patch installed, the Boolean it returns is unboxed, so the patch has to return a
        // non-null Boolean.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.cacheable : ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
    }

    public void setCacheable(boolean newCacheable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.cacheable = newCacheable;
        } else {
            // The flag is boxed because ipc$dispatch takes its arguments as an Object array, with
            // the instance first.
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(newCacheable)});
        }
    }

    public NetType getNetType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.netType : (NetType) ipChange.ipc$dispatch("c.()Lcom/taobao/wireless/trade/mcart/sdk/utils/NetType;", new Object[]{this});
    }

    public void setNetType(NetType netType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.netType = netType;
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/utils/NetType;)V", new Object[]{this, netType});
        }
    }

    public boolean isSecure() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.secure : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    public void setSecure(boolean newSecure) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.secure = newSecure;
        } else {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(newSecure)});
        }
    }

    public String getApiName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.apiName : (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
    }

    public void setApiName(String newApiName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.apiName = newApiName;
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, newApiName});
        }
    }

    public Map<String, String> getHeaders() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.headers : (Map) ipChange.ipc$dispatch("f.()Ljava/util/Map;", new Object[]{this});
    }

    public void setHeaders(Map<String, String> newHeaders) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No copy is made; a null map is stored as given.
            this.headers = newHeaders;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, newHeaders});
        }
    }

    public void setRetry(boolean newRetry) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.retry = newRetry;
        } else {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(newRetry)});
        }
    }
}
