package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The common part of a network record, a request's or a response's: its fields as one map, with
 * the headers beside it.
 */
public abstract class ParamsBase {
    protected Map<String, Object> params = new HashMap<>();
    protected Map<String, String> headers = new HashMap<>();

    public void setUrl(String url) {
        params.put("url", url);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
