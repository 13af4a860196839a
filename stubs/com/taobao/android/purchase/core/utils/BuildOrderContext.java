// Stand-in for the purchase kit's order context (com.taobao.android.purchase.core.utils.BuildOrderContext): the location, address, store and business type an order page was opened with.
package com.taobao.android.purchase.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

/**
 * What the purchase page was opened with that its address pages need again: the buyer's location,
 * the POI, the default address and store, and the business type. Each value is read from the
 * request's fields, else from the page's intent (extras, then the link's query).
 */
public class BuildOrderContext {

    private final Activity activity;
    private final Map<String, String> fields;

    public BuildOrderContext(Activity activity, Map<String, String> fields) {
        this.activity = activity;
        this.fields = fields;
    }

    private String get(String key) {
        String value = fields != null ? fields.get(key) : null;
        if (TextUtils.isEmpty(value) && activity != null && activity.getIntent() != null) {
            Intent intent = activity.getIntent();
            value = intent.getStringExtra(key);
            if (TextUtils.isEmpty(value) && intent.getData() != null && intent.getData().isHierarchical()) {
                value = intent.getData().getQueryParameter(key);
            }
        }
        return value;
    }

    public String getLatitude() {
        return get("latitude");
    }

    public String getLongitude() {
        return get("longitude");
    }

    public String getPoiId() {
        return get("poiId");
    }

    public String getDefaultAddressId() {
        return get("defaultAddressId");
    }

    public String getDefaultStoreId() {
        return get("defaultStoreId");
    }

    public String getBizType() {
        return get("bizType");
    }

    public boolean hasBizTypeCode() {
        try {
            Integer.parseInt(get("bizTypeCode"));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The business type's number; -1 when none is given. */
    public int getBizTypeCode() {
        return hasBizTypeCode() ? Integer.parseInt(get("bizTypeCode")) : -1;
    }
}
