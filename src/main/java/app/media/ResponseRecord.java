/*
 * Stores response attributes under fixed string keys in the inherited params map and puts the
 * inherited headers object under "headers" when each record is built.
 */
package app.media;

import java.util.Map;

public class ResponseRecord extends ParamsBase {
    public ResponseRecord() {
        params.put("headers", headers);
    }

    @Override
    public Map<String, Object> getParams() {
        // Hands back the map itself, not a copy, so a caller's changes show up in this record.
        return params;
    }

    public void setFromDiskCache(boolean fromDiskCache) {
        params.put("fromDiskCache", fromDiskCache);
    }

    public void setStatusCode(int statusCode) {
        params.put("statusCode", statusCode);
    }

    public void setReasonPhrase(String phrase) {
        params.put("reasonPhrase", phrase);
    }

    public void setTiming(Map<String, Object> timing) {
        params.put("timing", timing);
    }
}
