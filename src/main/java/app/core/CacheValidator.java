package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 活动信息展示判断辅助类
 *
 */
public class CacheValidator {

    /*
     * 判断是否需要展示活动信息
     */
    public static boolean isValid(Context context, com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent pageModel) {
        if (context == null || pageModel == null) {
            return false;
        }
        // Show only when the close interval has passed and at least one of getText() or getImageUrl() is
        // non-empty.
        if (isExpired(context, pageModel)
                && (!TextUtils.isEmpty(pageModel.getText()) || !TextUtils.isEmpty(pageModel.getImageUrl()))) {
            return true;
        }
        return false;
    }

    //判断距上次关闭活动信息是否已超过间隔时间
    private static boolean isExpired(Context context, com.taobao.wireless.trade.mcart.sdk.co.biz.BannerComponent pageModel) {
        String activityCloseDate = CartPreferences.getActivityCloseDate(context);
        if (!TextUtils.isEmpty(activityCloseDate)) {
            Date currDate = new Date();
            try {
                Date closeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(activityCloseDate);
                // getCloseDuration() is taken as seconds. For example, 3600 needs more than 3,600,000 ms
                // since the close date.
                return currDate.getTime() - closeDate.getTime() > pageModel.getCloseDuration() * 1000L;
            } catch (ParseException e) {
                // A close date that cannot be parsed counts as expired, so the info is shown
                // again.
                return true;
            }
        } else {
            // If it was never closed, the interval counts as passed.
            return true;
        }
    }

}
