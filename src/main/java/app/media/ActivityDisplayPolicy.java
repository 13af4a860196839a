/*
 * Decides whether a cart activity banner may be shown. A banner qualifies only when it has text or
 * an image URL and the close date stored through CartPreferences is missing, unparsable or older
 * than the banner's close duration.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActivityDisplayPolicy {
    public static boolean isActivityDisplayable(Context context, BannerComponent activityInfo) {
        // Short-circuits in order, so null context or banner returns false before preferences are
        // read.
        return context != null && activityInfo != null && isCloseDateExpired(context, activityInfo) && (!TextUtils.isEmpty(activityInfo.getText()) || !TextUtils.isEmpty(activityInfo.getImageUrl()));
    }

    // True when no close date is stored, it can't be parsed, or the close duration (seconds) has passed
    private static boolean isCloseDateExpired(Context context, BannerComponent activityInfo) {
        String tmpCloseDate = CartPreferences.getActivityTextCloseDate(context);
        if (TextUtils.isEmpty(tmpCloseDate)) return true;
        try {
            Date currentDate = new Date();
            Date closeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(tmpCloseDate);
            // The duration is in seconds and is widened to long. For example, 3600 gives 3,600,000
            // ms, and a close stored two hours ago (7,200,000 ms) yields true.
            long durationMills = activityInfo.getCloseDuration() * 1000L;
            // The test is strict, so an elapsed time exactly equal to the duration still hides the
            // banner.
            return (currentDate.getTime() - closeDate.getTime() > durationMills);
        } catch (ParseException e) {
            //NOOP
        }
        return true;
    }
}
