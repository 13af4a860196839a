/*
 * Wraps a fastjson object that describes a banner and exposes its title, subtitle, picture, link
 * and next-title entries as strings read on each call. The constructor stores the object by
 * reference, so later getters and toString see both putField changes and outside changes to that
 * object. Each method except the constructor first checks $ipChange and, when it is set, hands its
 * arguments to it instead of running the local body.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class BannerInfo {

    // Hot-patch hook: when set, every method call is routed through it.
    public static transient volatile IpChange $ipChange;

    /**
     * Backing object; the constructor guarantees it is non-null, so no getter needs a null check.
     */
    private JSONObject json;

    /**
     * A null object is rejected with IllegalStateException, so no wrapper is ever built that would
     * fail on its first read.
     */
    public BannerInfo(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.json = jSONObject;
            return;
        }
        throw new IllegalStateException();
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("title");
    }

    public String getSubTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("subTitle");
    }

    public String getPic() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("pic");
    }

    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("url");
    }

    public String getNextTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return this.json.getString("nextTitle");
    }

    /**
     * A null value removes the key instead of storing null, so the matching getter returns null
     * just as for a key that was never present; for example putField("url", null) makes getUrl()
     * return null.
     */
    public void putField(String str, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, str, obj});
        } else if (obj != null) {
            this.json.put(str, obj);
        } else {
            this.json.remove(str);
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Serializes the current backing object, including fields added or removed through
        // putField.
        return this.json.toJSONString();
    }
}
