/*
 * Holds a card built from a url plus two optional string maps read from its JSON, and derives a
 * pixel height from the config map. The card counts as invalid only when no url was parsed, so
 * data and config may both be absent.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;

import java.util.Map;

import app.media.DensityUtils;

/**
 * 配置的额外参数
 */
public class ExtraDataModel extends BaseDesc {

    public String url;
    public Map<String, String> dataMap;
    public Map<String, String> configMap;
    public int height; // 计算得出来的高度

    public ExtraDataModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
        if (data.containsKey("url")) {
            this.url = data.getString("url");
        }
        if (data.containsKey("data")) {
            // Each value is turned into text with String.valueOf, so a JSON number 50 becomes "50"
            // and can later be parsed back as an integer.
            dataMap = DataUtils.toMap(data.getJSONObject("data"), new Converter() {
                @Override
                public String convert(Object old) {
                    return String.valueOf(old);
                }
            });
        }

        if (data.containsKey("config")) {
            configMap = DataUtils.toMap(data.getJSONObject("config"), new Converter() {
                @Override
                public String convert(Object old) {
                    return String.valueOf(old);
                }
            });

            // Height is config.height in dp; a missing or non-integer value such as "50.5" makes
            // Integer.valueOf throw, and the catch falls back to 100 dp. Without a config key
            // height stays 0.
            try {
                height = DensityUtils.dpToPx(Integer.valueOf(configMap.get("height")));
            } catch (Throwable e) {
                height = DensityUtils.dpToPx(100);
            }
        }
    }

    @Override
    public boolean isInvalid() {
        return TextUtils.isEmpty(url);
    }

    @Override
    public int getViewModelType() {
        return 35034;
    }
}
