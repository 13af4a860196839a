/*
 * Holds one method that builds an empty org.json JSONObject and keeps no reference to it; when
 * $ipChange is set, the call goes there instead.
 */
package com.taobao.taopai.business.bizrouter;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public final class JsonHelper {public static transient volatile IpChange $ipChange;

    public void createEmptyJson() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("", new Object[]{this});
        } else {
            new JSONObject();
        }
    }
}
