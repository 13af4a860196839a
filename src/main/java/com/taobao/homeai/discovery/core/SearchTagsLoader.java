package com.taobao.homeai.discovery.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import app.core.AssetReader;

/**
 * The discovery page's search bar as the app ships it (the asset discovery_search.json), shown
 * before anything is asked of the server.
 */
public class SearchTagsLoader {

    private static final String ASSET = "discovery_search.json";

    public static JSONArray loadCachedTags(Context context) {
        String text = AssetReader.readAssetAsString(ASSET, context);
        if (TextUtils.isEmpty(text)) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(text);
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
