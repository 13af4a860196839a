package com.taobao.message.ui.messageflow.view.util;

import com.taobao.message.support.udf.FastFormatTimeUDF;

/**
 * Time labels of the message rows.
 */
public class TimeUtil {

    /**
     * A message's time as the message center's category list shows it (the store's
     * FastFormatTimeUDF rules: "HH:mm" today, "昨天", a weekday within the week, else "yy/MM/dd");
     * empty for no time.
     */
    public static String formatTimeForMsgCenterCategory(long time) {
        Object value = new FastFormatTimeUDF().callback(new String[]{String.valueOf(time)}).getValue();
        return value == null ? "" : String.valueOf(value);
    }
}
