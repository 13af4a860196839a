/*
 * Contract for watermark settings that fill themselves from a JSON object and remain serializable.
 */
package com.taobao.tao.homepage.launcher.watermark;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public interface IWaterMarkConfig extends Serializable {
    void init(JSONObject configJsonObject);
}
