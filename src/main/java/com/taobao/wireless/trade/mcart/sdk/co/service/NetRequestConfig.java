/*
 * Carries settings for one network request: a url, a token, a headers map, a net type, and
 * cacheable, retryable and cancelled flags that start false. Each accessor checks the static
 * $ipChange first and, when it is set, forwards to ipc$dispatch instead of touching the field. The
 * dispatch keys do not repeat the Java method names. Several keys share a leading letter and
 * differ only by descriptor, so a handler must match the whole key string.
 */
package com.taobao.wireless.trade.mcart.sdk.co.service;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.NetType;

import java.util.Map;

public class NetRequestConfig {

    /**
     * A single static hook for all instances; when non-null, every accessor below is routed
     * through it.
     */
    public static transient volatile IpChange $ipChange;

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // getUrl and setUrl share the key prefix a and are told apart only by their
            // descriptors, ()Ljava/lang/String; versus (Ljava/lang/String;)V.
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    private String url;
    private boolean cacheable = false;
    private NetType netType;
    private boolean retryable = false;
    private String token;
    /**
     * When no hook is set, setHeaders stores the caller's map reference as given, so later changes
     * the caller makes to that map show through getHeaders.
     */
    private Map<String, String> headers;

    public boolean isCacheable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The boolean setters use a.(Z)V, b.(Z)V and c.(Z)V, so within the (Z)V descriptor the
            // letter alone tells them apart.
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(cacheable)});
        } else {
            this.cacheable = cacheable;
        }
    }

    public NetType getNetType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NetType) ipChange.ipc$dispatch("c.()Lcom/taobao/wireless/trade/mcart/sdk/utils/NetType;",
                    new Object[]{this});
        }
        return netType;
    }

    public void setNetType(NetType netType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/utils/NetType;)V", new Object[]{this, netType});
        } else {
            this.netType = netType;
        }
    }

    public boolean isRetryable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return retryable;
    }

    public void setRetryable(boolean retryable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(retryable)});
        } else {
            this.retryable = retryable;
        }
    }

    public String getToken() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return token;
    }

    public void setToken(String token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }

    public Map<String, String> getHeaders() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The cast to a raw Map is unchecked, so a handler returning entries of other types
            // fails only when those entries are later used as Strings.
            return (Map) ipChange.ipc$dispatch("f.()Ljava/util/Map;", new Object[]{this});
        }
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, headers});
        } else {
            this.headers = headers;
        }
    }

    /**
     * Starts false; setCancelled is the only method in this class that writes it.
     */
    private boolean cancelled = false;

    public void setCancelled(boolean cancelled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(cancelled)});
        } else {
            this.cancelled = cancelled;
        }
    }

}
