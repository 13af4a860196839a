/*
 * Event whose payload is a URL string, read either from the url field of params or passed in
 * directly when the caller has already picked the key.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

public class OpenUrlParam extends BaseEvent {

    private String url;

    public OpenUrlParam(JSONObject params) {
        if (params != null){
            this.url = params.getString("url");
        }
    }

    public OpenUrlParam(String url) {
        this.url = url;
    }

    @Override
    public Object getParam() {
        return url;
    }
}
