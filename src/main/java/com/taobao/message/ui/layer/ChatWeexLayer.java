package com.taobao.message.ui.layer;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.ui.layer.WeexLayer;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat page's Weex layer ("layer.key.chat.weex", over the chat in the chat page configs of
 * PageConfigManager): the business's Weex page (its bizData's "weexUrl") shown as WeexLayer shows
 * one, its Weex component its first child (OperationAreaFeature reads that page's instance).
 */
@ExportComponent(name = ChatWeexLayer.NAME, register = true)
public class ChatWeexLayer extends WeexLayer {

    public static final String NAME = "layer.key.chat.weex";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The init data of a Weex page opened over the chat: initData as its bizData, and each entry
     * of the page's bundle as text in its extData, with the page's name "Dynamic" and its width
     * and height in Weex units of a 750-wide design.
     */
    public static JSONObject generatorWeexInitData(String initData, Bundle bundle) {
        Map<String, String> extData = new HashMap<String, String>();
        for (String key : bundle.keySet()) {
            extData.put(key, String.valueOf(bundle.get(key)));
        }
        extData.put("pageName", "Dynamic");
        if (bundle.get("pageWidth") != null) {
            float width = Float.valueOf(String.valueOf(bundle.get("pageWidth")));
            extData.put("pageWidth", String.valueOf(WXViewUtils.getWeexPxByReal(width, 750)));
        }
        if (bundle.get("pageHeight") != null) {
            float height = Float.valueOf(String.valueOf(bundle.get("pageHeight")));
            extData.put("pageHeight", String.valueOf(WXViewUtils.getWeexPxByReal(height, 750)));
        }
        JSONObject jsonData = new JSONObject();
        jsonData.put("bizData", initData);
        jsonData.put("extData", extData);
        return jsonData;
    }
}
