/*
 * Holds a url and a nested params object from the action params in public fields, defaulting to an
 * empty string and an empty object; getParam returns null, so readers use the fields.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class UrlParamsEvent extends PlaceholderParam {

    public JSONObject params;
    public String url;

    public UrlParamsEvent(JSONObject params) {
        if (!TextUtils.isEmpty(params.getString("url"))) {
            this.url = params.getString("url");
        }else {
            this.url = "";
        }
        if (!TextUtils.isEmpty(params.getString("params"))) {
            this.params = params.getJSONObject("params");
        }else {
            this.params = new JSONObject();
        }
    }

    @Override
    public Object getParam() {
        return null;
    }
}
