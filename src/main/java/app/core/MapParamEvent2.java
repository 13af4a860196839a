/*
 * Event carrying string parameters copied out of a JSON object. The converter casts each value to
 * String, so a value of any other type makes construction throw ClassCastException.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class MapParamEvent2 extends BaseEvent {
    public static transient volatile IpChange $ipChange;

    /**
     * Stays null when the constructor gets a null or empty object, and getParam then returns null.
     */
    public HashMap<String, String> params;

    public MapParamEvent2(JSONObject jsonObject) {
        if (jsonObject != null && !jsonObject.isEmpty()) {
            params = JsonUtils2.mapMap(jsonObject, new Converter2<String>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public String convert(Object o) {
                    return toValue(o);
                }

                public String toValue(Object o) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, o});
                    }
                    return (String) o;
                }
            });
        }
    }

    /**
     * Returns the map itself, so changes a caller makes to it show up in this event.
     */
    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return params;
    }
}
