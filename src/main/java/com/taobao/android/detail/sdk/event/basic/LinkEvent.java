/*
 * Wraps the "url" string of a JSON link object as an event with id 20040. getParam returns that
 * url, which stays null when the object is null.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.Event;

/**
 * 链接事件
 * 事件id： {@link #getEventId()}
 */
public class LinkEvent implements Event {

    public String url;

    public LinkEvent(JSONObject linkObject) {
        if (linkObject != null) {
            this.url = linkObject.getString("url");
        }
    }

    @Override
    public int getEventId() {
        return 20040;
    }

    @Override
    public Object getParam() {
        return url;
    }
}
