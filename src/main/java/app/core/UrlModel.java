/*
 * Event carrying a URL, built either directly or from JSON, where the "urlParams" entries are
 * appended to the "url" value as query parameters; getParam returns the resulting URL.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

public class UrlModel extends BaseEvent {

    private static final String TAG = UrlModel.class.getSimpleName();

    public String url;

    public Bundle extras;

    public Map<String, String> params;

    public String title;

    public UrlModel(String url) {
        this.url = url;
    }


    public UrlModel(JSONObject json) {

        // A null json leaves url null; without "urlParams" the url keeps the value read from
        // "url".
        if (json != null) {
            url = JsonUtils2.nullToEmpty(json.getString("url"));

            JSONObject jsonObject = json.getJSONObject("urlParams");
            if (jsonObject != null) {

                Uri.Builder builder = Uri.parse(url)
                        .buildUpon();

                Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    String key = entry.getKey();
                    Object value = entry.getValue();

                    if (value != null) {
                        builder.appendQueryParameter(key, value.toString());
                    }
                }

                url = builder.toString();
            }
        }
    }

    @Override
    public Object getParam() {
        return url;
    }


}
