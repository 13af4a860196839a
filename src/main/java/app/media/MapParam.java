/*
 * Event parameter that adds a single string and a string map alongside the inherited eventParam,
 * which getParam returns.
 */
package app.media;

import com.taobao.android.detail.datasdk.event.params.EventParamBundle;

import java.util.HashMap;

public class MapParam extends AbstractEventParam {
    public String value;
    public HashMap<String, String> values;

    @Override
    public Object getParam() {
        return eventParam;
    }

    public MapParam() {
        super();
        // Both constructors start value as empty and values as an empty map, so readers never see
        // them null after construction.
        value = "";
        values = new HashMap<>();
    }

    public MapParam(EventParamBundle bundle) {
        super(bundle);
        value = "";
        values = new HashMap<>();
    }
}
