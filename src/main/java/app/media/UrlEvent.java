/*
 * Carries the url string from the action params as its parameter; null params or no url key leave
 * it null.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class UrlEvent extends BaseEvent {
    private String url;

    public UrlEvent(JSONObject params) {
        if (params != null) {
            url = params.getString("url");
        }
    }

    @Override
    public Object getParam() {
        return url;
    }
}
