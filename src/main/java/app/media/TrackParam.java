/*
 * Tracking event built either from a JSON config, whose trackParams values are resolved against a
 * params object, or directly from a name, a prefix and a map. getParam returns the instance
 * itself, so receivers read the fields from the event.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class TrackParam extends BaseEvent {

    public String trackName;
    public String trackNamePre;
    public Map<String, String> trackParams;

    public TrackParam(JSONObject jsonObject, final JSONObject params) {
        if (jsonObject != null) {
            // nullToEmpty turns missing names into empty strings, but a null jsonObject leaves all
            // three fields null.
            trackName = JsonUtils2.nullToEmpty(jsonObject.getString("trackName"));
            trackNamePre = JsonUtils2.nullToEmpty(jsonObject.getString("trackNamePre"));
            trackParams = JsonUtils2.parseMap(jsonObject.getJSONObject("trackParams"),
                    new Converter3() {
                        @Override
                        public Object convert(Object o) {
                            // Each trackParams value is passed through JsonValueResolver with the
                            // outer params; because of the cast, a resolved value that is not a
                            // String throws ClassCastException.
                            return (String) JsonValueResolver.resolveValues(params, o);
                        }
                    });
        }
    }

    public TrackParam(String trackNamePre, String trackName, Map<String, String> trackParams) {
        this.trackName = trackName;
        this.trackNamePre = trackNamePre;
        this.trackParams = trackParams;
    }

    @Override
    public Object getParam() {
        return this;
    }
}
