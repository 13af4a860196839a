/*
 * Navigation event with id 20042 whose parameter is the url string read from its JSON data.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.alibaba.fastjson.JSONObject;

import app.core.BaseParamEvent;

public class NavigateEvent extends BaseParamEvent {

    public String url;

    @Override
    public int getEventId() {
        return 20042;
    }

    public NavigateEvent(JSONObject data){
        // Null data leaves url null.
        if(data != null){
            url = data.getString("url");
        }
    }

    @Override
    public Object getParam() {
        return url;
    }
}
