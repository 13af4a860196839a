/*
 * Pushes an unread count to the launcher icon badge, first through ShortcutBadger and then, on one
 * manufacturer's devices, by posting a quiet notification whose vendor-specific extra object
 * carries the count. isBadgeUpdate drives the flow: updateXiaomiBadge builds the notification with
 * buildBadgeNotification, sets the count on it by reflection, then hands it to
 * postBadgeNotification. buildBadgeNotification must run before postBadgeNotification, because it
 * lazily fills the shared static notificationManager that posting uses. Each method that checks
 * $ipChange hands its arguments to that object's ipc$dispatch when the field is set, and uses that
 * result instead of running its own body.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUpdater {

    public static transient volatile IpChange $ipChange;
    /**
     * Set once, on the first build, and reused afterwards; it stays null until
     * buildBadgeNotification runs.
     */
    private static NotificationManager notificationManager;


    /**
     * 更新角标
     */
    public static boolean isBadgeUpdate(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{new Integer(count)})).booleanValue();
        }
        // The ShortcutBadger result alone decides the return value; the notification path below
        // never changes it.
        boolean isBadgerUpdate = ShortcutBadger.applyCount(Globals.getApplication(), count);
        TLog.logd("MessageLog", "isBadgerUpdate:" + isBadgerUpdate);
        if (!NotificationUtils.isBadgeNotificationSkipped(Globals.getApplication())) {
            // The notification path runs only when the skip check returns false and the
            // manufacturer string matches, ignoring case.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                updateXiaomiBadge(Globals.getApplication(), count);
                TLog.logd("MessageLog", "Xiaomi isBadgerUpdate:" + isBadgerUpdate);
            }
        }
        return isBadgerUpdate;
    }

    private static void updateXiaomiBadge(Context context, int count) {
        try {
            Notification miNotification = buildBadgeNotification(context, count);
            // Reads the field "extraNotification" and calls its setMessageCount(int) by
            // reflection; if either is absent on the device, the exception lands in the catch
            // below and nothing is posted, because posting comes last.
            Object xMsgExtraNotificationObj = miNotification.getClass().getDeclaredField("extraNotification").get(miNotification);
            xMsgExtraNotificationObj.getClass().getDeclaredMethod("setMessageCount", new Class[]{Integer.TYPE}).invoke(xMsgExtraNotificationObj, new Object[]{Integer.valueOf(count)});
            postBadgeNotification(miNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
            TLog.logd("MessageLog", "Xiaomi Exception:" + e.getMessage());
        }
    }

    private static void postBadgeNotification(Notification notification, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Notification;I)V", new Object[]{notification, new Integer(count)});
        } else {
            // The fixed tag and id mean each post replaces the previous badge notification;
            // cancelling first and posting only for a positive count makes a count of 0 simply
            // clear it.
            notificationManager.cancel("badge_iHome", 10086);
            if (count > 0) {
                notificationManager.notify("badge_iHome", 10086, notification);
            }
        }
    }

    private static Notification buildBadgeNotification(Context context, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Notification) ipChange.ipc$dispatch("b.(Landroid/content/Context;I)Landroid/app/Notification;", new Object[]{context, new Integer(count)});
        }
        // The channel is created only alongside the first manager lookup and only on API 26 and
        // up; its id "badge" matches the channel the builder uses below.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService("notification");
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel mChannel = new NotificationChannel("badge", "badge", 2);
                mChannel.setShowBadge(true);
                ((NotificationManager) context.getSystemService("notification")).createNotificationChannel(mChannel);
            }
        }
        // Tapping the notification opens the index page, with targetUrl pointing at the message
        // tab.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, Nav.from(context).intentForUri("ihome://m.ihome.com/index").putExtra("targetUrl", "ihome://m.ihome.com/main?tab=message"), 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "badge").setContentTitle("通知").setContentText("新消息").setSmallIcon(R.drawable.icon);
        builder.setBadgeIconType(1);
        return builder.setNumber(count).setContentIntent(pendingIntent).setAutoCancel(true).build();
    }
}
