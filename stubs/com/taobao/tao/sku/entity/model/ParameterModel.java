// Stand-in for com.taobao.tao.sku.entity.model.ParameterModel, a class that the first commit uses and holds in no file of its package, written from its callers: What the SKU screen is opened with (written from {@code MainSkuActivity}'s reads): its base params are the intent's text extras and its link's query (the panel's display options are read from them); the item is the "id" (or "item_id") param, or the id in a link of the form {@code .../sku<id>.htm} (the SKU links of {@code SkuConstants.SKU_NAV_URLS}); the SKU is "skuId", the caller "from", the extra params the JSON object "exParams", and the request id to report the result to "msoaRequestId" (that key is made here: no file names it).
package com.taobao.tao.sku.entity.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the SKU screen is opened with (written from {@code MainSkuActivity}'s reads): its base
 * params are the intent's text extras and its link's query (the panel's display options are read
 * from them); the item is the "id" (or "item_id") param, or the id in a link of the form
 * {@code .../sku<id>.htm} (the SKU links of {@code SkuConstants.SKU_NAV_URLS}); the SKU is
 * "skuId", the caller "from", the extra params the JSON object "exParams", and the request id to
 * report the result to "msoaRequestId" (that key is made here: no file names it).
 */
public class ParameterModel {
    private static final Pattern SKU_LINK = Pattern.compile("/sku(\\d+)\\.htm");

    public String from;
    private String itemId;
    private String skuId;
    private String msoaRequestId;
    private HashMap<String, String> baseParams;
    private HashMap<String, String> extraParams;

    /** The model of the intent, or null without one. */
    public static ParameterModel newInstance(Intent intent) {
        if (intent == null) {
            return null;
        }
        ParameterModel model = new ParameterModel();
        HashMap<String, String> params = new HashMap<String, String>();
        Uri uri = intent.getData();
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        model.baseParams = params;
        model.itemId = params.containsKey("id") ? params.get("id") : params.get("item_id");
        if (TextUtils.isEmpty(model.itemId) && uri != null && uri.getPath() != null) {
            Matcher matcher = SKU_LINK.matcher(uri.getPath());
            if (matcher.find()) {
                model.itemId = matcher.group(1);
            }
        }
        model.skuId = params.get("skuId");
        model.from = params.get("from");
        model.msoaRequestId = params.get("msoaRequestId");
        String exParams = params.get("exParams");
        if (!TextUtils.isEmpty(exParams)) {
            JSONObject json = JSON.parseObject(exParams);
            if (json != null) {
                model.extraParams = new HashMap<String, String>();
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    model.extraParams.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        }
        return model;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSkuId() {
        return skuId;
    }

    public HashMap<String, String> getBaseParams() {
        return baseParams;
    }

    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    public String getMsoaRequestId() {
        return msoaRequestId;
    }
}
