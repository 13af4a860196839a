/*
 * Keeps the string map from its constructor in a public field; getParam yields null, so the map is
 * reached only through that field.
 */
package app.media;

import java.util.Map;

/**
 * 携带param传递的event。
 */
public class ParamsMapHolder extends BaseEvent {

    public Map<String, String> params;

    public ParamsMapHolder(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
