/*
 * Describes one share target: a display name, an int resource id, the appId and secretId strings,
 * the AliShareType it maps to, and a map of extras. Every method uses the same $ipChange check as
 * the other beans. When the field holds an IpChange the call is forwarded with this as the first
 * argument; otherwise the plain field is read or written. Unlike AliShareContent this class is not
 * Serializable.
 */
package com.ali.adapt.api.share;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class AliShareItem {
    public static transient volatile IpChange $ipChange;
    private String name;
    /**
     * Stays 0 until setResourceId is called.
     */
    private int resourceId;
    private String appId;
    private String secretId;
    /**
     * Null until set, and getShareType returns that null as is.
     */
    private AliShareType shareType;
    private Map<Object, Object> extra;

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return name;
        }
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public int getResourceId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive result comes back boxed, so it is cast to Number and unwrapped. A null
            // from the dispatch target throws NullPointerException here.
            return ((Number) ipChange.ipc$dispatch("getResourceId.()I", new Object[]{this})).intValue();
        } else {
            return resourceId;
        }
    }

    public void setResourceId(int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setResourceId.(I)V", new Object[]{this, new Integer(resourceId)});
        } else {
            this.resourceId = resourceId;
        }
    }

    public String getAppId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAppId.()Ljava/lang/String;", new Object[]{this});
        } else {
            return appId;
        }
    }

    public void setAppId(String appId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAppId.(Ljava/lang/String;)V", new Object[]{this, appId});
        } else {
            this.appId = appId;
        }
    }

    public String getSecretId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSecretId.()Ljava/lang/String;", new Object[]{this});
        } else {
            return secretId;
        }
    }

    public void setSecretId(String secretId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSecretId.(Ljava/lang/String;)V", new Object[]{this, secretId});
        } else {
            this.secretId = secretId;
        }
    }

    public AliShareType getShareType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AliShareType) ipChange.ipc$dispatch("getShareType.()Lcom/ali/adapt/api/share/AliShareType;", new Object[]{this});
        } else {
            return shareType;
        }
    }

    public void setShareType(AliShareType shareType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShareType.(Lcom/ali/adapt/api/share/AliShareType;)V", new Object[]{this, shareType});
        } else {
            this.shareType = shareType;
        }
    }

    public Map<Object, Object> getExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExtra.()Ljava/util/Map;", new Object[]{this});
        } else {
            // Hands out the stored map itself rather than a copy, so callers share it with this
            // item.
            return extra;
        }
    }

    public void setExtra(Map<Object, Object> extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtra.(Ljava/util/Map;)V", new Object[]{this, extra});
        } else {
            this.extra = extra;
        }
    }
}
