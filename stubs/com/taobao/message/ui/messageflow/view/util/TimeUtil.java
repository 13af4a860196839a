// Stand-in for com.taobao.message.ui.messageflow.view.util.TimeUtil, a class that the first commit uses and holds in no file of its package, written from its callers: Time labels of the message rows.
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
