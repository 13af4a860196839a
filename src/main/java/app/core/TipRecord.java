/*
 * Stores in SharePrefs the local date, as yyyy-MM-dd, on which the banner's tip was last hidden.
 * Comparing that record with today's date lets callers skip the tip for the rest of that day.
 */
package app.core;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提示展示日期记录
 */
public class TipRecord {

    private static final String KEY_TIP_RECORD = "tipView";

    public static void recordTipShown() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String today = formatter.format(new Date());
        SharePrefs.putValueNow(KEY_TIP_RECORD,today);
    }

    public static boolean isTipShownToday() {
        boolean show = false;
        String record = SharePrefs.getValue(KEY_TIP_RECORD);
        if (!TextUtils.isEmpty(record)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String today = formatter.format(new Date());
            // Only an exact match with today's formatted date returns true. A missing record, an
            // empty record or any other date returns false.
            show = record.equals(today);
        }
        return show;
    }
}
