/*
 * Builds and sends a tracking event for a cell from a JSON spec. The spec must hold pageName and
 * arg1, and its parameters merge from several sources.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

public class TrackingUtils {

    public static void sendUtEvent(BaseCell cell, JSONObject ut) {
        sendUtEventWithParams(cell, ut, null);
    }

    public static void sendUtEventWithParams(BaseCell cell, JSONObject ut, HashMap<String, String> params) {
        try {
            if (ut != null) {
                // A spec missing pageName or arg1 sends nothing.
                if (ut.containsKey("pageName") && ut.containsKey("arg1")) {
                    String pageName = ut.getString("pageName");
                    String arg1 = ut.getString("arg1");

                    Map<String, String> args = null;

                    if (ut.containsKey("args")) {
                        args = ut.getObject("args", Map.class);
                    }

                    if (cell.l != null && cell.l.containsKey("utParams")) {
                        if (args != null) {
                            // Cell utParams override same-named keys from the spec's args.
                            args.putAll(cell.l.getObject("utParams", Map.class));
                        } else {
                            args = cell.l.getObject("utParams", Map.class);
                        }
                    }

                    if (args == null) {
                        args = new HashMap<>();
                    }

                    //// always track the index
                    args.put("index", String.valueOf(cell.f));

                    // Caller params override everything, including index. For example, args {a:1},
                    // utParams {a:2,b:3} and params {b:4} give {a:2,b:4,index:f}.
                    if (null != params && !params.isEmpty()) {
                        args.putAll(params);
                    }

                    // pageName and arg1 fill the first two arguments of trackEventWithMap.
                    Liquid.build().getOptionalAdapterThree().trackEventWithMap(pageName, arg1, args);
                }
            }
        } catch (Exception e) {
            // Any failure is printed, and no event is sent.
            e.printStackTrace();
        }

    }

}
