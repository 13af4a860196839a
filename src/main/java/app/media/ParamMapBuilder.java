package app.media;

import java.util.HashMap;
import java.util.Map;

/** A map of an event's params, built entry by entry (written from the kit's subscribers). */
public class ParamMapBuilder {

    private final Map<String, Object> params = new HashMap<>();

    public static ParamMapBuilder create() {
        return new ParamMapBuilder();
    }

    public ParamMapBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
