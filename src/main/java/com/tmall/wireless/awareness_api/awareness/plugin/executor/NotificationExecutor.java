/*
 * Executor that posts a system notification whose tap opens the rule's url inside this app's
 * package. execute reads title, content and url from the parameters, gets the notification manager
 * once and then reuses it. It then builds and posts the notification.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.executor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.v4.app.NotificationCompat;

import com.taobao.homeai.R;
import com.tmall.awareness_sdk.rule.AbsExecutor;

import java.util.Random;

import tb.ExecuteInfo;

@Keep
public class NotificationExecutor extends AbsExecutor {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_URL = "url";

    private NotificationManager mNotificationManager;
    protected Random notificationRandom = new Random();
    protected final int RANDOM_MAX = 1000000;

    @Override
    public boolean execute(ExecuteInfo executeInfo) {
        // Null info or null parameters post nothing; the result is false in every case.
        if(executeInfo!=null&&executeInfo.params!=null){
            String title = executeInfo.params.optString(KEY_TITLE);
            String content = executeInfo.params.optString(KEY_CONTENT);
            String url = executeInfo.params.optString(KEY_URL);
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) mContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            showNotification(title, content, url);
        }

        return false;
    }

    private void showNotification(String title, String content, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Limiting the view intent to this app's package keeps the url from resolving to another
        // app.
        intent.setPackage(mContext.getApplicationContext().getApplicationInfo().packageName);
        intent.setData(Uri.parse(url));
        // nextInt gives 0 to 999999, so request codes run from 999900 to 1999899; a random code
        // usually makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT does not replace the
        // data of another notification still showing.
        int requestCodeNew = notificationRandom.nextInt(RANDOM_MAX) + 999900;
        PendingIntent pItent = PendingIntent.getActivity(mContext.getApplicationContext(), requestCodeNew, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle(title).setContentText(content)
                .setTicker(content).setWhen(System.currentTimeMillis()).setOngoing(false).setContentIntent(pItent).setDefaults(Notification.DEFAULT_ALL);
        builder.setSmallIcon(R.drawable.tao_mag_icon);
        // The large icon assumes the drawable is a bitmap; if the cast or load fails, the
        // notification still goes out with only the small icon.
        try {
			builder.setLargeIcon(((BitmapDrawable) mContext.getResources().getDrawable(
					R.drawable.tao_mag_icon)).getBitmap());
        } catch (Exception e) {
        	e.printStackTrace();
        }
        // The id is the content's hash, so a new notification with the same content replaces the
        // earlier one instead of adding another.
        mNotificationManager.notify(content.hashCode(), builder.build());
    }
}
