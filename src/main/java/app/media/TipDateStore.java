/*
 * Stores and compares, under the "tipView" key, the local yyyy-MM-dd day the banner tip was last
 * hidden, so the popup can skip the tip on that same day.
 */
package app.media;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TipDateStore {
    public static void saveTipDate() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        PrefsStore.commitString("tipView", fmt.format(new Date()));
    }

    public static boolean isTipShownToday() {
        String dateStr = PrefsStore.getString("tipView");
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = fmt.format(new Date());
            return dateStr.equals(currentDate);
        }
        return false;
    }


}
