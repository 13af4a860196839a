/*
 * Builds page-event tracking parameters for a cell and sends them to the log adapter. The map
 * starts from the JSON's "args" and merges the cell's "utParams", then the index fields, then the
 * caller's extra map. Later sources overwrite earlier keys.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;
import java.util.Map;

public class CellTracker {

    public static void track(BaseCell cell, JSONObject jsonObject) {
        trackPageEvent(cell, jsonObject, null);
    }

    public static void trackPageEvent(BaseCell cell, JSONObject jsonObject, HashMap<String, String> extra) {
        if (jsonObject == null) return;

        try {
            // Nothing is logged unless both pageName and arg1 are present.
            if (jsonObject.containsKey("pageName") &&
                    jsonObject.containsKey("arg1")) {
                String pageName = jsonObject.getString("pageName");
                String arg1 = jsonObject.getString("arg1");
                Map<String, String> args = null;
                if (jsonObject.containsKey("args")) {
                    args = jsonObject.getObject("args", Map.class);
                }
                // When both maps exist, utParams entries overwrite same-named keys in args;
                // otherwise utParams becomes the map itself.
                if (cell.l.containsKey("utParams")) {
                    if (args != null) {
                        args.putAll(cell.l.getObject("utParams", Map.class));
                    } else {
                        args = cell.l.getObject("utParams", Map.class);
                    }
                }
                if(args == null) {
                    args = new HashMap<String, String>();
                }
                // index and localIndex both take cell.f, so a value of 3 gives "3" for each.
                args.put("index", String.valueOf(cell.f));
                args.put("localIndex", String.valueOf(cell.f));
                if (extra != null && !extra.isEmpty()) {
                    args.putAll(extra);
                }
                Liquid.requireInstance().getLogAdapter().logPageEvent(pageName, arg1, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
