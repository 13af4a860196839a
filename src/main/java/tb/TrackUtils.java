package tb;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A click on a feed card's control, tracked with the card's own data: its exposure params name
 * the page and give the args, its utParams are added, then the args given here.
 */
public class TrackUtils {

    public static void trackClick(String ctrlName, JSONObject data, Map<String, String> args) {
        HashMap<String, String> params = new HashMap<>();
        String pageName = null;
        if (data != null) {
            JSONObject exposure = data.getJSONObject("exposureParam");
            if (exposure != null) {
                pageName = exposure.getString("pageName");
                JSONObject exposureArgs = exposure.getJSONObject("args");
                if (exposureArgs != null) {
                    params.putAll(UtTrackUtils.toStringMap(exposureArgs));
                }
            }
            JSONObject utParams = data.getJSONObject("utParams");
            if (utParams != null) {
                params.putAll(UtTrackUtils.toStringMap(utParams));
            }
        }
        if (args != null) {
            params.putAll(args);
        }
        TrackingUtils.trackClickEvent(pageName, ctrlName, params);
    }
}
