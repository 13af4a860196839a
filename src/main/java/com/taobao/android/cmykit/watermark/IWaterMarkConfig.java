/*
 * Contract for a serializable watermark config that fills its fields from a JSON object through
 * init.
 */
package com.taobao.android.cmykit.watermark;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public interface IWaterMarkConfig extends Serializable {

    void init(JSONObject config);
}
