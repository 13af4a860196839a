/*
 * Navigation event whose getParam returns a URL, either given directly or built from JSON as a
 * base url with urlParams appended as query parameters. source, extras and headers are public
 * fields that callers set.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class UrlParam extends BaseEvent {

    private static final String tag = "bxz";
    public String url;
    public String source;
    public Bundle extras;
    public Map<String, String> headers;

    public UrlParam(String url) {
        this.url = url;
    }

    public UrlParam(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A missing url becomes the empty string, so Uri.parse below always receives a
            // non-null value.
            url = JsonUtils2.nullToEmpty(jsonObject.getString("url"));
            JSONObject urlParams = jsonObject.getJSONObject("urlParams");
            if (urlParams != null) {
                Uri.Builder builder = Uri.parse(url).buildUpon();
                for (Map.Entry<String, Object> entry : urlParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Null values are skipped and all other values are added through toString; for
                    // example, url "page" with {"id":5} becomes "page?id=5".
                    if (value == null) {
                        continue;
                    }
                    builder.appendQueryParameter(key, value.toString());
                }
                // The url is replaced only when urlParams is present; otherwise the bare url read
                // above is kept.
                url = builder.toString();
            }
        }
    }

    @Override
    public Object getParam() {
        return url;
    }
}
