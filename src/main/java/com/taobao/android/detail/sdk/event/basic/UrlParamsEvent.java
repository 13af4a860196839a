/*
 * Produces a url for an event with id 20001. The url is either taken as given or read from a JSON
 * action object, whose optional urlParams entries are appended as query parameters. getParam
 * returns the final url.
 */
package com.taobao.android.detail.sdk.event.basic;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.DataUtils;
import com.taobao.android.trade.event.Event;

import java.util.Map;
import java.util.Set;

/**
 * url链接事件，支持 urlParams 处理
 *
 * |-- 事件id: {@link #getEventId()}
 */
public class UrlParamsEvent implements Event {

    public String url;

    private static final String TAG = "q";

    public UrlParamsEvent(String url) {
        this.url = url;
    }

    public UrlParamsEvent(JSONObject actionObject) {
        if (actionObject != null) {
            this.url = DataUtils.nullToEmpty(actionObject.getString("url"));

            /**
             * try to resolve urlParams
             */
            JSONObject paramsNode = actionObject.getJSONObject("urlParams");

            if (paramsNode != null) {
                //append the json object to url.
                Uri.Builder sb = Uri.parse(url).buildUpon();

                Set<Map.Entry<String, Object>> entrySet = paramsNode.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Null values are skipped and other values are appended through toString, so
                    // urlParams {"a":1,"b":null} adds only a=1.
                    if (value == null) {
                        continue;
                    }
                    // appendQueryParameter encodes the key and value and adds them after any query
                    // the url already has.
                    sb.appendQueryParameter(key, value.toString());
                }
                url = sb.toString();
            }


        }
    }

    @Override
    public int getEventId() {
        return 20001;
    }

    @Override
    public Object getParam() {
        return url;
    }
}
