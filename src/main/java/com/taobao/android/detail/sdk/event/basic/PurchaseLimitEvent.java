/*
 * Event with id 29913 that carries the strings listed under "open_purchase_limit" in a JSON
 * object. getParam returns null, so consumers read the public limits field.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.detail.sdk.utils.Converter;

import java.util.ArrayList;

import app.media.BaseDetailEvent;

/*
 * 限购事件
 */
public class PurchaseLimitEvent extends BaseDetailEvent {
    public ArrayList<String> limits = null;

    public PurchaseLimitEvent(JSONObject limitObject) {
        if (limitObject != null) {
            // limits stays null when the object is null or the key is absent.
            if (limitObject.containsKey("open_purchase_limit")) {
                limits = DataUtils.toList(limitObject.getJSONArray("open_purchase_limit"), new Converter<String>() {
                    @Override
                    public String convert(Object objInput) {
                        return (String) objInput;
                    }
                });
            }
        }
    }

    @Override
    public int getEventId() {
        return 29913;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
