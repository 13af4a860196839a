/*
 * Builds and posts an Android system notification from a message DTO. onNotification runs
 * showNotification, which sets the click intent, picks icons by API level, fills in the text and
 * may add sound and vibration. It then posts the notification under a random id and calls
 * onNotified. For popup messages it holds one static wake lock and schedules its release on the
 * main thread. setTitle and setText change the DTO that showNotification reads, so they only
 * affect a notification built after them. Every method first checks the static $ipChange and, when
 * it is set, passes the call to it instead of running its own body.
 */
package com.taobao.msgnotification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.taobao.util.LogUtil;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.msgnotification.Constants.BizSoundType;
import com.taobao.msgnotification.mode.MsgNotficationDTO;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;

import app.media.BaseNotification;
import app.media.NotificationEnv;
import app.media.SoundSwitch;

/**
 * 推送弹窗
 */
public class SystemNotification extends BaseNotification {
    /**
     * When this is non-null, each method here skips its own body and calls ipc$dispatch with a
     * signature string and its arguments.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 推送总开关统一配置key
     */
    public static final String ORANGE_CONFIG_BUSINESS = "mpm_business_switch";
    /**
     * Shared by all instances, so at most one lock is held at a time; acquireWakeLock does nothing
     * while this is non-null.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * Static entry point that lets the delayed Runnable in showNotification reach the private
     * releaseWakeLock of the given instance.
     */
    public static void releaseWakeLockAfterPopup(SystemNotification systemNotification) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            systemNotification.releaseWakeLock();
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/msgnotification/i;)V", new Object[]{systemNotification});
        }
    }

    public SystemNotification(Context context, MsgNotficationDTO msgNotficationDTO, Bundle bundle, Intent intent) {
        super(context, msgNotficationDTO, bundle, intent);
    }

    @Override
    public void onNotification() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            showNotification();
        } else {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        }
    }

    /**
     * Any Throwable from building or posting is caught and logged, so a failure here never reaches
     * the caller of onNotification.
     */
    private final void showNotification() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean applySound = false;
            try {
                // The same value is given to the click helper and used as the notify id, so
                // separate messages get separate entries unless two random ids collide.
                int nextInt = this.random.nextInt();
                LogUtil.logd("SystemNotification", "onNotification clickIntent=message_readed");
                NotificationClickHelper.setClickIntent(this.notificationBuilder, this.context, this.bundle, nextInt, this.intent);
                boolean cannotPop = false;
                try {
                    // The cast expects a bitmap drawable; if it fails, the catch turns applySound
                    // on and no large icon is set.
                    Bitmap bitmap = ((BitmapDrawable) this.context.getResources().getDrawable(R.drawable.icon)).getBitmap();
                    if (Build.VERSION.SDK_INT < 21) {
                        this.notificationBuilder.setSmallIcon(R.drawable.tao_mag_icon);
                        applySound = true;
                    } else if (NotificationEnv.getInstance().isAppIconMode()
                            && (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22)) {
                        // On API 21/22 the app icon is used and a remote switch decides whether the notification is shown
                        cannotPop = "1".equals(OrangeConfig.getInstance()
                                .getConfig("mpm_business_switch", "canNotPopNotification", "1"));
                        // Only on API 21 or 22 in app-icon mode: applySound stays false and
                        // cannotPop comes from remote config. Its default of "1" means nothing is
                        // posted unless the config says otherwise.
                        this.notificationBuilder.setSmallIcon(this.context.getApplicationInfo().icon);
                        // Clearing the bitmap keeps the large icon off in app-icon mode.
                        bitmap = null;
                    } else {
                        this.notificationBuilder.setSmallIcon(R.drawable.tao_mag_icon_white);
                        applySound = true;
                    }
                    if (bitmap != null) {
                        this.notificationBuilder.setLargeIcon(bitmap);
                        LogUtil.logd("SystemNotification", "AgooSystemNotification33333,iconBitmap=" + bitmap);
                    }
                } catch (Throwable e) {
                    // Sound is still applied after an icon failure, so the alert behaviour matches
                    // the API 21-and-above and below-21 branches.
                    applySound = true;
                    e.printStackTrace();
                }
                // setAutoCancel(true) removes the notification when the user taps it.
                this.notificationBuilder.setContentTitle(this.dto.title).setContentText(this.dto.text).setTicker(this.dto.ticker).setAutoCancel(true);
                if (applySound) {
                    applySoundAndVibrate(this.notificationBuilder, this.intent);
                }
                if (!cannotPop) {
                    Notification notification = this.notificationBuilder.build();
                    NotificationServices.getInstance().getNotificationManager().notify(nextInt, notification);
                }
                // Runs even when cannotPop suppressed the post.
                onNotified();
                if (this.dto.popup == 1 && !cannotPop) {
                    // The lock times out by itself after 5 seconds, but the release runs after 10
                    // seconds. That is why releaseWakeLock checks isHeld before releasing.
                    acquireWakeLock(5000L);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                SystemNotification.releaseWakeLockAfterPopup(SystemNotification.this);
                            } else {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            }
                        }
                    }, 10000L);
                }
            } catch (Throwable th) {
                LogUtil.logd("SystemNotification", "onNotification error,t=" + th);
                TLog.loge("SystemNotification", Log.getStackTraceString(th));
            }
        } else {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }
    }

    @Override
    public void setTitle(String str) {
        // A null dto makes this a no-op instead of throwing.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MsgNotficationDTO msgNotficationDTO = this.dto;
            if (msgNotficationDTO != null) {
                msgNotficationDTO.title = str;
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    @Override
    public void setText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MsgNotficationDTO msgNotficationDTO = this.dto;
            if (msgNotficationDTO != null) {
                msgNotficationDTO.text = str;
            }
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    @Override
    public void setMessageUri(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Writes into the bundle shared with the click helper. The bundle is not null-checked.
            this.bundle.putString("message_uri", str);
        } else {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    @Override
    public void applySoundAndVibrate(NotificationCompat.Builder builder, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (Build.VERSION.SDK_INT < 26) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("Agoo_AppStore", 4);
                String string = sharedPreferences.getString("app_notification_custom_sound", null);
                String soundLog = "Notification,soundUrl is=" + string;
                if (!TextUtils.isEmpty(string)) {
                    // A custom sound replaces the default sound and vibration
                    builder.setSound(Uri.parse(string));
                    return;
                }
                // ringOn defaults to true, so the default sound is set unless the user turned it
                // off or SoundSwitch is off. The hongbao sound type picks push_hongbao; any other
                // value, including null, picks sound_push.
                if (PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getBoolean("ringOn", true) && SoundSwitch.isOn()) {
                    if (BizSoundType.HONGBAO.getType().equals(this.dto.sound)) {
                        builder.setSound(Uri.parse("android.resource://" + Globals.getApplication().getPackageName() + "/" + R.raw.push_hongbao));
                    } else {
                        builder.setSound(Uri.parse("android.resource://" + Globals.getApplication().getPackageName() + "/" + R.raw.sound_push));
                    }
                }
                // Both flags default to true, so vibration is skipped only when both are stored as
                // false.
                if (sharedPreferences.getBoolean("app_notification_vibrate", true) || sharedPreferences.getBoolean("is_VibrationOn", true)) {
                    builder.setVibrate(this.vibratePattern);
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/support/v4/app/NotificationCompat$Builder;Landroid/content/Intent;)V", new Object[]{this, builder, intent});
        }
    }

    /**
     * When a lock already exists, it is neither replaced nor re-acquired, and the new timeout is
     * ignored. The timeout caps how long the device is held awake even if release never runs.
     */
    private void acquireWakeLock(long timeout) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (wakeLock == null) {
                // The wake lock flags value is passed to newWakeLock exactly as written.
                wakeLock = NotificationServices.getInstance().getPowerManager().newWakeLock(805306394, "SystemNotification");
                wakeLock.acquire(timeout);
            }
        } else {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(timeout)});
        }
    }

    private void releaseWakeLock() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the static field into a local so the same object is checked and released.
            PowerManager.WakeLock currentLock = wakeLock;
            // The lock is released only when it is still held. The field is cleared either way.
            if (currentLock != null) {
                if (currentLock.isHeld()) {
                    currentLock.release();
                }
                // Clearing the field lets the next popup acquire a fresh lock.
                wakeLock = null;
            }
        } else {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    /**
     * Always throws, reporting the requested name, its hash code and the class path given here.
     */
    public static Object ipc$super(SystemNotification systemNotification, String str, Object... objArr) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/taobao/msgnotification/i"}));
    }
}
