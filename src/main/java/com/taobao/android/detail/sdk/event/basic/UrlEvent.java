/*
 * Wraps the "url" string of a JSON object as an event with id 20042. getParam returns that url, or
 * null when no object was given.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;

import app.media.BaseDetailEvent;

/**
 * url 事件
 */
public class UrlEvent extends BaseDetailEvent {

    public String url;

    public UrlEvent(JSONObject urlObject) {
        if (urlObject != null) {
            this.url = urlObject.getString("url");
        }
    }

    @Override
    public int getEventId() {
        return 20042;
    }

    @Override
    public Object getParam() {
        return url;
    }
}
