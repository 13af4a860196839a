/*
 * Carries one fired template event (component data, view, bound id, source and extra) to bus
 * subscribers, and turns the source into string parameters for lookups such as the target URL.
 */
package app.core;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventContext {

    //触发事件的cell
    public ViewEventData componentEvent;
    /**
     * Set only by EventBinder; stays null for events dispatched by ComponentRegistry.
     */
    public View view;
    /**
     * Id from EventBinder's event-name map; stays 0 for ComponentRegistry's dispatch.
     */
    public int idMap;

    public Object source;
    public Object extra;

    public Map<String, String> toParamMap() {
        return parseParamMap(source);
    }

    /**
     * Reads the first element of a List source, which must be a JSONObject; null, a source that
     * is not a List, or an empty list gives an empty map.
     */
    public static Map<String, String> parseParamMap(Object source) {
        Map<String, String> result = new HashMap<>();
        if (source != null) {
            if (!(source instanceof List) || ((List) source).size() == 0) {
                return result;
            }

            // The first element is cast unchecked, so a first item that is not a JSONObject throws
            // ClassCastException; later elements are ignored.
            JSONObject arg = (JSONObject) ((List) source).get(0);

            Set<Map.Entry<String, Object>> paramsSet = arg.entrySet();
            if (paramsSet == null) {
                return result;
            }

            Iterator<Map.Entry<String, Object>> iterator = paramsSet.iterator();
            if (iterator == null) {
                return result;
            }

            while (iterator.hasNext()) {
                Map.Entry<String, Object> next = iterator.next();
                // Null values become the literal string "null" instead of being dropped; e.g.
                // {"a":null,"b":2} yields a="null" and b="2".
                if (next.getValue() == null) {
                    result.put(next.getKey(), "null");
                } else {
                    result.put(next.getKey(), next.getValue().toString());
                }
            }
        }

        return result;
    }
}
