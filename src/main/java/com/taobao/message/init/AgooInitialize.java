/*
 * Supplies the notification system with a PendingIntent builder for chat messages. init()
 * registers the one static provider with NotificationIntentRegistry and unInit() unregisters that
 * same instance. When the provider is asked, it reads a target URL from the message bundle. If the
 * URL is a chat URL, it returns an activity intent that views the URL and carries a read-marking
 * command extra; otherwise it returns null.
 */
package com.taobao.message.init;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.util.LogUtil;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.msgnotification.NotificationIntentRegistry;
import com.taobao.tao.log.TLog;

public class AgooInitialize {

    /**
     * When this holds an IpChange, each method in the class passes its call and arguments to it
     * through ipc$dispatch, returns that result and skips the local body.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;

    private static String TAG = "AgooInitialize";

    /**
     * A single shared instance, so unInit() passes unregisterProvider the exact object that init()
     * registered.
     */
    private static NotificationIntentRegistry.PendingIntentProvider provider = new NotificationIntentRegistry.PendingIntentProvider() {
        public static volatile transient /* synthetic */ IpChange $ipChange;

        @Override
        public PendingIntent process(Context context, Bundle message, int requestCode) {

            IpChange ipChange$iv = $ipChange;
            PendingIntent intent = null;
            if (ipChange$iv instanceof IpChange) {
                intent = (PendingIntent) ipChange$iv.ipc$dispatch("process.(Landroid/content/Context;Landroid/os/Bundle;I)Landroid/app/PendingIntent;", new Object[]{this, context, message, new Integer(requestCode)});
            } else {
                if (message != null) {
                    // notifyContentTargetUrl wins; message_uri is read only when the first key is
                    // missing or empty.
                    String url = message.getString("notifyContentTargetUrl");
                    if (TextUtils.isEmpty(url)) {
                        url = message.getString("message_uri");
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // Only the two chat URL prefixes produce an intent; any other URL, an
                        // empty URL or a null bundle returns null.
                        if (url.startsWith("http://im.example/n/im/dynamic/chat.html") || url.startsWith("http://im.example/n/im/chat")) {
                            Intent commandIntent = null;
                            try {
                                commandIntent = new Intent();
                                //设置一个完整的URI
                                commandIntent.setAction(Intent.ACTION_VIEW);
                                // Limits the view intent to the named package, so only that
                                // package's activities can receive the command.
                                commandIntent.setPackage("com.taobao.taobao");
                                // 专用命令字段
                                commandIntent.putExtra("command", "message_readed");

                                commandIntent.setData(Uri.parse(url));
                                commandIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            } catch (Throwable e) {
                                // Build errors go to both logs and are not rethrown, so
                                // notification creation continues.
                                LogUtil.log(TAG, "createComandIntent"+e.toString());
                                TLog.loge(TAG, Log.getStackTraceString(e));
                            }
                            if (commandIntent != null) {
                                // Copies the whole message bundle into the extras, so the target
                                // activity sees every message field next to the command extra.
                                commandIntent.putExtras(message);
                                // Uses requestCode + 1, so requestCode 7 yields request code 8.
                                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take
                                // these new extras.
                                intent = PendingIntent.getActivity(context, requestCode + 1, commandIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            }
                        }
                    }
                }
            }
            return intent;
        }
    };

    /**
     * Registers the notification intent provider.
     */
    public static void init() {

        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("init.()V", new Object[0]);
            return;
        }

        // Must run before notifications need chat intents; calling it again hands the same
        // provider object to the registry again.
        NotificationIntentRegistry.registerProvider(provider);

    }

    public static void unInit() {

        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            ipChange$iv.ipc$dispatch("unInit.()V", new Object[0]);
            return;
        }

        // Removes the same provider instance that init() registered.
        NotificationIntentRegistry.unregisterProvider(provider);

    }

}
