/*
 * Reports one click event under the given spm, copying arg1 and args from the first JSON object in
 * the list that contains either key.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClickTracker {

    /**
     *  点击上报打点
     */
    public static void reportClicks(Object trackClickParam, String spm) {
        if (trackClickParam == null) return;
        try {
            // Nothing is sent for a non-list or an empty list, but a list with no matching object
            // still sends the event with an empty map.
            if (trackClickParam instanceof List && ((List) trackClickParam).size() > 0) {
                HashMap<String, String> radical = new HashMap<>();
                for (Object item : (List) trackClickParam) {
                    if (item instanceof JSONObject) {
                        if (((JSONObject) item).containsKey("args") || ((JSONObject) item).containsKey("arg1")) {
                            String arg = ((JSONObject) item).getString("arg1");
                            String args = ((JSONObject) item).getString("args");
                            // Both keys are stored even if only one exists, so {arg1:"x"} gives
                            // arg1=x and args=null.
                            radical.put("arg1", arg);
                            radical.put("args", args);
                            break;
                        }
                    }
                }
                Services2.getTracker().trackEvent(spm, "click", radical);
            }
        } catch (Exception ex) {
            // Any exception from reading items or tracking is printed and swallowed, so this
            // method never throws to the caller.
            ex.printStackTrace();
        }
    }

}
