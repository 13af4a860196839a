/*
 * Tracking event holding a name, a name prefix and a parameter map. It is built either from given
 * values or from a JSON config whose parameter values are resolved against a separate data object.
 * getParam returns the instance itself, so handlers read all three fields from it.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.TemplateResolver;

import java.util.Map;

public class TrackParam extends BaseEvent {

    public TrackParam(String trackNamePrefix, String trackName, Map<String, String> trackParams) {
        this.trackName = trackName;
        this.trackNamePrefix = trackNamePrefix;
        this.trackParams = trackParams;
    }

    /**
     * A null json leaves all three fields null; the prefix comes from the key "trackNamePre", not
     * "trackNamePrefix".
     */
    public TrackParam(JSONObject json, final JSONObject data) {

        if (json != null) {
            trackName = JsonUtils2.nullToEmpty(json.getString("trackName"));

            trackNamePrefix = JsonUtils2.nullToEmpty(json.getString("trackNamePre"));

            // Each value handed to this converter goes through TemplateResolver.resolveTemplate
            // with data and must come back as a String or null, otherwise the cast throws
            // ClassCastException.
            trackParams = JsonUtils2.mapMap(json.getJSONObject("trackParams"), new Converter2() {

                @Override
                public Object convert(Object e) {
                    return resolveValue(e);
                }

                public String resolveValue(Object value) {
                    return (String) TemplateResolver.resolveTemplate(data, value);
                }
            });
        }

    }


    /**
     * trackName名称
     */
    public String trackName;

    /**
     * trackNamePre
     */
    public String trackNamePrefix;

    /**
     * trackParams 具体参数
     */
    public Map<String, String> trackParams;


    @Override
    public Object getParam() {
        return this;
    }
}
