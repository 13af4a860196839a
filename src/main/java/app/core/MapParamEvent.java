/*
 * A parameter event that adds a free-text field and a string map, both non-null at construction,
 * while getParam returns the inherited eventParams.
 */
package app.core;

import com.taobao.android.detail.datasdk.event.params.EventPayload;

import java.util.HashMap;

public class MapParamEvent extends BaseEventParam {

    public String extraText = "";

    public HashMap<String, String> extras = new HashMap<>();

    public MapParamEvent() {
    }

    public MapParamEvent(EventPayload payload) {
        super(payload);
    }

    @Override
    public Object getParam() {
        return eventParams;
    }
}
