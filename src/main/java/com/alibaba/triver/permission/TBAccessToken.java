/*
 * Holds an access token string with its expiry instant in epoch milliseconds, which can be
 * restored from a JSON string and checked for being unusable.
 */
package com.alibaba.triver.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class TBAccessToken implements Serializable {
    public String accessToken;
    public long expirationTime;

    public TBAccessToken() {

    }

    public TBAccessToken(String serializedString) {
        JSONObject json = JSONObject.parseObject(serializedString);
        this.accessToken = json.getString("accessToken");
        this.expirationTime = json.getLong("expirationTime");
    }

    /**
     * The token counts as unusable when it is empty or its expiry is at or before now.
     */
    public boolean isFailure() {
        if (TextUtils.isEmpty(accessToken) ||
                expirationTime <= System.currentTimeMillis()) { // 单位为毫秒
            return true;
        }
        return false;
    }
}
