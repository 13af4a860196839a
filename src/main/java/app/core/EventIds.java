/*
 * Fixed event id constants plus a lookup from event name to id, filled once in the static block
 * with two names.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class EventIds {
    public static transient volatile IpChange $ipChange;

    public static final int EVENT_ID_ERR = -1;

    public static final int EVENT_ID_VIDEO_EVENT = 28000;

    public static final int EVENT_ID_PARAMS_TO_PURCHASE = 9999;

    /**
     * 事件名称和eventId的map映射
     */
    private static HashMap<String, Integer> idMap = new HashMap<>();

    static {
        idMap.put("open_contract_phone_page", 1);
        idMap.put("open_phone_number_sale_page", 2);
    }

    public static int getEventIdByName(String eventName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{eventName})).intValue();
        }
        // A null or empty name, or a name not in idMap, yields EVENT_ID_ERR (-1). For example,
        // "open_phone_number_sale_page" yields 2.
        if (!TextUtils.isEmpty(eventName)) {
            Integer id = idMap.get(eventName);
            return id == null ? EVENT_ID_ERR : id.intValue();
        }
        return EVENT_ID_ERR;
    }
}
