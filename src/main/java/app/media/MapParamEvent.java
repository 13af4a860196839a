/*
 * Event whose payload is a string-to-string map parsed from a JSON object.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class MapParamEvent extends BaseEvent {

    public HashMap<String, String> params;

    public MapParamEvent(JSONObject json) {
        // A null or empty object leaves params null, so getParam then returns null.
        if (json == null || json.isEmpty()) {
            return;
        }
        params = JsonUtils2.parseMap(json, new Converter3() {
            @Override
            public Object convert(Object s) {
                return createParam(s);
            }

            public String createParam(Object json) {
                // Any value that is not a String fails here with a ClassCastException.
                return (String) json;
            }
        });
    }

    @Override
    public Object getParam() {
        return params;
    }
}
