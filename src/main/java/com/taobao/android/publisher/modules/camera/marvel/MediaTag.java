/*
 * Holds one media placeholder's settings, read from a JSON item when the object is built. The
 * target clip comes from the "target" object, and the remaining fields come from the "attachInfo"
 * object.
 */
package com.taobao.android.publisher.modules.camera.marvel;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import app.media.JsonUtils3;

public class MediaTag implements Serializable {

    public String mTargetClip;
    public long mDurationL;
    public float mDurationF;
    public boolean mIsMute;
    public String mAlgorithm;
    public long mMediaType;
    public String mDesc;

    public MediaTag(JSONObject json) {
        mTargetClip = JsonUtils3.getString("", json, "target", "target");
        mDurationF = JsonUtils3.getFloat(-1.0F, json, "attachInfo", "duration");
        // The cast truncates toward zero, so a duration of 2.9 becomes 2 and the -1.0 fallback
        // becomes -1.
        mDurationL = (long) mDurationF;
        mIsMute = JsonUtils3.getBoolean(false, json, "attachInfo", "mute");
        mAlgorithm = JsonUtils3.getString("", json, "attachInfo", "algorithm");
        mMediaType = JsonUtils3.getLong(0L, json, "attachInfo", "mediaType");
        mDesc = JsonUtils3.getString("", json, "attachInfo", "desc");
    }

}
