/*
 * Builds and posts a system notification for an incoming message, with subclasses supplying the
 * per-conversation remind switch and the intent extras. The constructors store the title, content,
 * optional conversation, parameter bundle and full-link push context. On API 26 and later they
 * also register a notification channel before creating a builder bound to it. performNotify is the
 * entry point: it checks the global preference and isRemind, only vibrates and rings while the
 * message list screen is shown, and otherwise runs the assemble steps in a fixed order on the
 * shared mBuilder before posting it through doNotification.
 */
package com.taobao.message.notification.system.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.message.datasdk.kit.fulllink.FullLinkExtHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.notification.base.INotification;
import com.taobao.message.notification.system.MsgNotifyManager;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.ui.media.VibratorAndMediaManager;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;

import java.util.Random;

/**
 * Subclasses must implement isRemind and putIntentSendParam; every assemble step writes into the
 * builder a constructor created, so an instance describes one notification.
 */
public abstract class MsgCenterNotification implements INotification {

    private static final String TAG = "msgcenter:MsgCenterNotification";

    /**
     * Exclusive upper bound for random notification ids and request codes; request codes are
     * offset by 999900, so they fall in 999900 to 1999899.
     */
    public final static int RANDOM_MAX = 1000000;

    /**
     * Android pattern in milliseconds, alternating off and on: wait 0, vibrate 140, pause 80,
     * vibrate 140.
     */
    public static long[] VIBRATE = new long[]{0, 140, 80, 140};

    /**
     * Shared by all instances; supplies ids when there is no conversation, and pending-intent
     * request codes.
     */
    public static Random notificationRandom = new Random();

    /**
     * 消息通知
     */
    public String mTitle = null;
    public String mContent = null;


    /**
     * Created in the constructor, mutated by each assemble step and turned into a Notification
     * only in doNotification.
     */
    public NotificationCompat.Builder mBuilder = null;

    public static final String NOTIFICATION_CHANNEL_ID = "taobao_agoo_channel_id";
    public static final String NOTIFICATION_CHANNEL_NAME = "taobao_agoo_channel_name";
    public static final String NOTIFICATION_CHANNEL_DESC = "taobao_agoo_channel_push";

    /**
     * SendMsgThread获取的缺省参数
     */
    public Bundle mParam = new Bundle();
    /**
     * When non-null, it is reported to in assembleContentIntent and performNotify, serialised into
     * both pending intents, and read by getMessageId.
     */
    public FullLinkPushContext mFullContext;
    public Conversation conversation;

    /**
     * 构造函数
     *
     * @param tipString
     * @param content
     */
    public MsgCenterNotification(String tipString, String content) {
        mTitle = tipString;
        mContent = content;
        // From API 26 a notification must name a registered channel, so the builder below uses the
        // same id as this channel; Android allows creating an existing channel again, so each
        // instance can repeat this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNManager = MsgNotifyManager.getInstance().getNotifyManager();
            String channelId = "ihome_agoo_channel_id";
            String channelName = "ihome_agoo_channel_name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mChannel.setDescription("ihome_agoo_channel_push");
            mChannel.setVibrationPattern(VIBRATE);
            mChannel.setBypassDnd(true);
            mNManager.createNotificationChannel(mChannel);

            this.mBuilder = new NotificationCompat.Builder(Globals.getApplication(), "ihome_agoo_channel_id");
        } else {
            // Releases before API 26 have no channels, so the builder takes only the context.
            this.mBuilder = new NotificationCompat.Builder(Globals.getApplication());
        }
    }

    public MsgCenterNotification(String tipString, String content, Conversation conversation, Bundle param) {
        this(tipString, content);
        this.conversation = conversation;
        // A null bundle keeps the empty default, so mParam.getInt in performNotify never runs on
        // null.
        if (param != null) {
            this.mParam = param;
        }
    }

    public MsgCenterNotification(String tipString, String content, Conversation conversation, Bundle param, FullLinkPushContext fullLinkPushContext) {
        this(tipString, content, conversation, param);
        this.mFullContext = fullLinkPushContext;
    }
    /**
     * 缺省配置
     *
     * @param param
     */
    public void setPara(Bundle param) {
        if (param != null) {
            this.mParam = param;
        }
    }

    /**
     * 通知广播的屏幕及小图标：
     */
    public void assembleSmallAndLargeIcon() {
        // Without an icon provider the bundled icons are used, the white small icon from API 21
        // on; a large icon that is not a BitmapDrawable throws, is caught, and the notification
        // goes on without it.
        if (MsgNotifyManager.getIconProvider() == null) {
            if (Build.VERSION.SDK_INT < 21) {
                this.mBuilder.setSmallIcon(R.drawable.tao_mag_icon);
            } else {
                this.mBuilder.setSmallIcon(R.drawable.tao_mag_icon_white);
            }
            try {
                Bitmap bitmap = ((BitmapDrawable) Globals.getApplication().getResources().getDrawable(R.drawable.icon)).getBitmap();
                this.mBuilder.setLargeIcon(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.mBuilder.setSmallIcon(MsgNotifyManager.getIconProvider().getSmallIconRes());
            try {
                Bitmap bitmap = ((BitmapDrawable) Globals.getApplication().getResources().getDrawable(MsgNotifyManager.getIconProvider().getLargeIconRes())).getBitmap();
                this.mBuilder.setLargeIcon(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * autoCancel
     */
    public void assembleAutoCancel() {
        this.mBuilder.setAutoCancel(true);
    }

    /**
     * vibrate
     */
    public void assembleVibrate() {
        // The "is_VibrationOn" preference defaults to false, so with no stored value, or in the
        // foreground, the silent pattern is chosen.
        if (VibratorAndMediaManager.canVibrate() && Env.isAppBackground()) {
            boolean isVibrationOn = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication())
                    .getBoolean("is_VibrationOn", false);
            if (isVibrationOn) {
                this.mBuilder.setVibrate(VibratorAndMediaManager.CURRENT_MSG_VIBRATE_TIME);
            } else {
                this.mBuilder.setVibrate(VibratorAndMediaManager.SILENT_MSG_VIBRATE_TIME);
            }
        } else {
            this.mBuilder.setVibrate(VibratorAndMediaManager.SILENT_MSG_VIBRATE_TIME);
        }
    }

    /**
     * sound
     */
    public void assembleSound() {
        if (Env.isAppBackground()){
            boolean isSoundOn = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getBoolean("ringOn", true);
            if (isSoundOn) {
                this.mBuilder.setSound(Uri.parse("android.resource://" + Globals.getApplication().getPackageName() + "/" + R.raw.sound_push));
            }
        }
    }

    /**
     * Ticker and content
     */
    public void assembleTickerAndContent() {
        // Fixed texts are used regardless of mTitle and mContent.
        this.mBuilder.setTicker("您有新消息");
        this.mBuilder.setContentText("您有新消息");
        this.mBuilder.setContentTitle("消息");
    }

    /**
     * contentIntent
     */
    public void assembleContentIntent() {
        String context = null;
        // The url is added to extInfo before reporting and serialising, so both carry it; without
        // a context the "context" extra is null.
        if (mFullContext != null) {
            mFullContext.extInfo.put("url", "http://shortlink.example/n/ww/notifyjump");
            FullLinkExtHelper.messageFullLink("510", "1000",
                    null,
                    mFullContext.extInfo, mFullContext.messages, mFullContext.callContext);
            context = JSONObject.toJSONString(mFullContext);
        }
        // msgcenter route service
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_VIEW);
        localIntent.setPackage(Globals.getApplication().getApplicationInfo().packageName);
        localIntent.setData(Uri.parse("http://shortlink.example/n/ww/notifyjump"));
        localIntent.putExtra("context", context);

        // The subclass adds its extras here, before the PendingIntent below captures the intent.
        putIntentSendParam(localIntent);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        int notifyId = generateNotifyId();
        // A random request code keeps pending intents apart; extras do not count when Android
        // matches intents, so a shared code with FLAG_UPDATE_CURRENT would overwrite another
        // notification's extras.
        int requestCode = notificationRandom.nextInt(RANDOM_MAX) + 999900;

        LocalLog.d(TAG, "SendMsgTHread  notifyId=", notifyId, "; requestCode=", requestCode);

        PendingIntent resultIntent = PendingIntent.getActivity(
                Globals.getApplication(),
                requestCode,
                localIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        this.mBuilder.setContentIntent(resultIntent);

        // While the app is in the foreground the notification is posted at minimum priority.
        if (!Env.isAppBackground()) {
            this.mBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        }
        // delete intent
        Intent intent = new Intent();
        intent.setAction("com.taobao.tao.msgcenter.accs.notification");
        intent.setPackage(Globals.getApplication().getApplicationInfo().packageName);
        intent.putExtra("context", context);
        // requestCode + 1 keeps the delete broadcast's request code distinct from the content
        // intent's.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(Globals.getApplication(), requestCode + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.mBuilder.setDeleteIntent(deleteIntent);

    }

    /**
     * 组装ExtsJson
     */
    public void assembleExtsJson() {

    }

    /**
     * Hashing the conversation identifier gives a stable id, so a new message replaces that
     * conversation's earlier notification; without a conversation each call returns a new random
     * id in 0 to 999999.
     */
    public int generateNotifyId() {
        return conversation == null ? notificationRandom.nextInt(RANDOM_MAX) : conversation.getConversationIdentifier().hashCode();
    }

    /**
     * sync or async message,  as create session parameter
     */
    public abstract void putIntentSendParam(Intent localIntent);

    /**
     * notification
     * @return notification id
     */
    public int doNotification() {
        int notifyId = generateNotifyId();
        try {
            NotificationManager mNotificationManager = MsgNotifyManager.getInstance().getNotifyManager();
            // getActiveNotifications needs API 23; if this id is already shown, the post below
            // replaces it and a "msg_flod" event is recorded.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean isFloding = false;
                StatusBarNotification[] mStatusBarNotifications =  mNotificationManager.getActiveNotifications();
                for(StatusBarNotification mNotification : mStatusBarNotifications) {
                    if (mNotification.getId() == notifyId) {
                        isFloding = true;
                        break;
                    }
                }
                if (isFloding) {
                    TBS.Ext.commitEvent("Page_Push", 19999, "msg_flod");
                }
            }
            mNotificationManager.notify(notifyId, this.mBuilder.build());
            // pushId is "sync^", the identifier type without "im_", "^", then the first message
            // id; type "im_cc" with message "123" gives "sync^cc^123".
            TBS.Ext.commitEvent("Page_Push",2201,"Page_Push_TBMSGPush_Show",Integer.valueOf(0),null, new String[]{"showTime=" + System.currentTimeMillis(),
                    "pushId=sync^" + (conversation == null ? "" : conversation.getIdentifierType().replace("im_", ""))+ "^" + getMessageId()});
            return notifyId;
        } catch (Exception e) {
            LocalLog.e(TAG, e, "msgNotifyError:");
            return notifyId;
        }
    }

    @Override
    public int performNotify() {
        // The global notification switch defaults to on when never stored.
        boolean isServiceOpen = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getBoolean("is_OpenService", true);

        //通知总开关或会话提醒关闭时不通知
        if (!isServiceOpen || !this.isRemind()) {
            // The report names the switch that blocked it, the global one checked first; -1 tells
            // the caller nothing was posted.
            if (mFullContext != null) {
                if (!isServiceOpen) {
                    FullLinkExtHelper.messageFullLink("510", "2000", "setting_remind_close",
                          mFullContext.extInfo,
                            mFullContext.messages, mFullContext.callContext);
                } else if (!this.isRemind()) {
                    FullLinkExtHelper.messageFullLink("510", "2000", "conversation_remind_close",
                            mFullContext.extInfo,
                            mFullContext.messages, mFullContext.callContext);
                }
            }
            return -1;
        }

        // On the message list screen only vibration and ring happen unless remindType is 2; a
        // missing remindType reads as -1 and also suppresses the notification.
        if (MsgNotifyManager.isInMsgCenterListActivity() && 2 != mParam.getInt("remindType",-1)) {
            VibratorAndMediaManager.getInstance().vibrateAndRing();
            return -1;
        }

        // The steps fill the builder in this order; assembleExtsJson is an empty hook here that
        // subclasses may override, and it runs last.
        assembleSmallAndLargeIcon();
        assembleAutoCancel();
        assembleVibrate();
        assembleSound();
        assembleTickerAndContent();
        assembleContentIntent();
        assembleExtsJson();

        return doNotification();
    }

    /**
     * 获取会话开关
     * @return 是否提醒
     */
    public abstract boolean isRemind();

    public String getMessageId() {
        // Returns "" when there is no context or no message, so the pushId then ends in "^".
        if (mFullContext != null && mFullContext.messages != null && mFullContext.messages.size() != 0) {
            return mFullContext.messages.get(0).getMsgCode().getMessageId();
        } else {
            return "";
        }
    }

}
