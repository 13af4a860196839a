/*
 * Wraps the JSON object for a video play URL and reads its cacheKey and definition entries lazily,
 * keeping each as a string after the first read. Both getters hand the call to $ipChange instead
 * when it is set.
 */
package com.taobao.mediaplay.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

/**
 * 视频播放地址信息
 */
public class MediaUrlInfo {

    public static transient volatile IpChange $ipChange;

    /**
     * May be null, in which case both getters return whatever is already stored in their fields.
     */
    private JSONObject json;
    /**
     * cache key
     */
    private String cacheKey;
    /**
     * definition
     */
    private String definition;

    public MediaUrlInfo(JSONObject json) {
        this.json = json;
    }

    public String getCacheKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", objArr);
        }

        // Reads the JSON again whenever the stored value is null or empty, so a missing key is
        // looked up on every call.
        if (TextUtils.isEmpty(cacheKey) && json != null) {
            Object cacheKeyVal = json.opt("cacheKey");
            // Any value becomes its string form, so a number 720 gives "720"; a missing key gives
            // null.
            cacheKey = cacheKeyVal == null ? null : cacheKeyVal.toString();
        }
        return cacheKey;
    }

    public String getDefinition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = {this};
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", objArr);
        }

        if (TextUtils.isEmpty(definition) && json != null) {
            Object definitionVal = json.opt("definition");
            definition = definitionVal == null ? null : definitionVal.toString();
        }
        return definition;
    }
}
