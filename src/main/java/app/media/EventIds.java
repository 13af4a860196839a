/*
 * Maps a small fixed set of action strings to numeric event ids and holds shared id constants.
 */
package app.media;

import android.text.TextUtils;

import java.util.HashMap;

public class EventIds {

    public final static int EVENT_ID_PARAMS_TO_PURCHASE = 9999;
    public final static int EVENT_ID_VIDEO_EVENT = 28000;
    public final static int EVENT_ID_ERR = -1;

    private static HashMap<String, Integer> eventIdMap = new HashMap<>();

    static {
        eventIdMap.put("open_contract_phone_page", 1);
        eventIdMap.put("open_phone_number_sale_page", 2);
    }

    /**
     * Returns EVENT_ID_ERR (-1) for an empty or unknown action; for example,
     * "open_phone_number_sale_page" gives 2.
     */
    public static int getEventId(String action) {
        if (TextUtils.isEmpty(action)) {
            return EVENT_ID_ERR;
        }
        Integer id = eventIdMap.get(action);
        if (id == null) {
            return EVENT_ID_ERR;
        }
        return id;
    }
}
