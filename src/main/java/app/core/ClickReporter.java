/*
 * Reports one click through the storage service's trackEventWithParams, passing data and the type
 * "click". arg1 and args come from the first JSON entry in the list that has either key.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.bifrost.protocal.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClickReporter {

    public static void reportClicks(Object clicksObj, String data) {
        try {
            // If the input is not a list or is empty, nothing is sent. A non-empty list with no
            // matching entry still sends the event, with an empty map.
            if (clicksObj != null && clicksObj instanceof List) {
                List clicks = (List) clicksObj;
                if (clicks.size() > 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    for (Object o : clicks) {
                        if (o instanceof JSONObject) {
                            // If only one of the two keys is present, the other is stored as null.
                            // The break stops later entries from overwriting these values.
                            if (((JSONObject) o).containsKey("args") || ((JSONObject) o).containsKey("arg1")) {
                                String arg1 = ((JSONObject) o).getString("arg1");
                                String args = ((JSONObject) o).getString("args");
                                map.put("arg1", arg1);
                                map.put("args", args);
                                break;
                            }
                        }
                    }
                    ServiceLocator.getStorageService().trackEventWithParams(data, "click", map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
