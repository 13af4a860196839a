/*
 * Builds a view model from a JSON object holding an optional url and two optional maps, data and
 * config, whose values are all turned into strings. The config map also supplies a height, which
 * is passed through DensityUtils.dpToPx. isInvalid looks only at url, so its answer reflects
 * whatever parse stored. As in the sibling desc classes, a set $ipChange hook takes over each
 * call.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.Converter;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;

import java.util.Map;

import app.media.DensityUtils;

public class KeyValueConfigDesc extends BaseDesc {
    public static transient volatile IpChange $ipChange;
    public String url;
    public Map<String, String> data;
    public Map<String, String> config;
    public int height;

    public KeyValueConfigDesc(ComponentModel model) {
        super(model);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
            return;
        }
        // Each key is checked before it is read, so a field whose key is absent keeps its current
        // value (null or 0 on a fresh object) instead of being overwritten.
        if (jsonObject.containsKey("url")) {
            url = jsonObject.getString("url");
        }
        if (jsonObject.containsKey("data")) {
            JSONObject dataJson = jsonObject.getJSONObject("data");
            // The converter runs every value through String.valueOf, so a number 12 becomes "12"
            // and a null argument becomes the text "null".
            data = JsonConvertUtils.parseMap(dataJson, new Converter() {
                public static transient volatile IpChange $ipChange;

                public String asString(Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, o});
                    }
                    return String.valueOf(o);
                }

                @Override
                public Object convert(Object value) {
                    return asString(value);
                }
            });
        }
        if (jsonObject.containsKey("config")) {
            JSONObject configJson = jsonObject.getJSONObject("config");
            config = JsonConvertUtils.parseMap(configJson, new Converter() {
                public static transient volatile IpChange $ipChange;

                public String asString(Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, o});
                    }
                    return String.valueOf(o);
                }

                @Override
                public Object convert(Object value) {
                    return asString(value);
                }
            });
            // The "height" entry is parsed as an integer. For example, "48" gives dpToPx(48),
            // while a missing entry or text such as "48dp" makes Integer.valueOf throw, and the
            // catch falls back to dpToPx(100). height is set only when a config key exists;
            // otherwise it stays 0.
            try {
                height = DensityUtils.dpToPx(Integer.valueOf(config.get("height")));
            } catch (Throwable e) {
                height = DensityUtils.dpToPx(100);
            }
        }
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();

        }
        return 35034;
    }

    @Override
    public boolean isInvalid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();

        }
        // Only url decides validity; without it the object is invalid whatever data and config
        // hold.
        return TextUtils.isEmpty(url);
    }

}
