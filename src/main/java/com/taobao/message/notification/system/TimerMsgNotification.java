/*
 * Timed notification built only from a title, subtitle, content and target URL, with no
 * conversation behind it. The constructor fixes the remind type to NOTIFY_IGNORE_ACTIVITY. The
 * overrides fill in the text, a bundled sound, an auto-cancel flag and a VIEW intent that opens
 * the target URL inside this app. isRemind always allows display, and each notice gets a random id
 * so that new ones usually sit beside older ones instead of replacing them.
 */
package com.taobao.message.notification.system;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.notification.system.base.MsgCenterNotification;
import com.taobao.tao.Globals;

/**
 * 定时消息通知
 */
public class TimerMsgNotification extends MsgCenterNotification {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "msgcenter:TimerMsgNotification";
    public String mGotoUrl;
    public String mSubTitle;

    /**
     * Uses the base constructor without a conversation, then supplies its own parameter bundle so
     * the base class sees remind type 2.
     */
    public TimerMsgNotification(String title,String subTitle, String content, String gotoUrl) {
        super(title, content);
        Bundle bundle = new Bundle();
        bundle.putInt(MsgNotifyManager.KEY_REMIND_TYPE, MsgNotifyManager.NOTIFY_IGNORE_ACTIVITY);
        setPara(bundle);
        this.mSubTitle = subTitle;
        this.mGotoUrl = gotoUrl;
    }

    @Override
    public void assembleTickerAndContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assembleTickerAndContent.()V",new Object[]{this});
            return;
        }

        // The title serves as both ticker and content title, and the subtitle appears as the
        // builder's sub-text.
        mBuilder.setTicker(mTitle);
        mBuilder.setContentText(mContent);
        mBuilder.setContentTitle(mTitle);
        mBuilder.setSubText(mSubTitle);
    }

    @Override
    public void putIntentSendParam(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putIntentSendParam.(Landroid/content/Intent;)V",new Object[]{this, intent});
            return;
        }

    }

    @Override
    public void assembleSound() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assembleSound.()V",new Object[]{this});
            return;
        }

        // Builds an android.resource URI from the package name and the raw resource id.
        mBuilder.setSound(Uri.parse("android.resource://"
            + Globals.getApplication().getPackageName()
            + "/" + R.raw.sound_push));
    }

    @Override
    public void assembleContentIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assembleContentIntent.()V",new Object[]{this});
            return;
        }

        Intent notifyIntent = new Intent();
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.setAction("android.intent.action.VIEW");
        // Restricting the package keeps the VIEW intent inside this app; an empty target URL falls
        // back to a fixed default URI.
        notifyIntent.setPackage(Globals.getApplication().getPackageName());
        if(TextUtils.isEmpty(mGotoUrl)){
        	notifyIntent.setData(Uri.parse("http://notice.example/n/ww/official"));
        }else{
        	notifyIntent.setData(Uri.parse(mGotoUrl));
        }

        // Request code comes from the content's hash, 0 when the content is null. With
        // FLAG_CANCEL_CURRENT, an older pending intent with the same code and an equal intent is
        // cancelled when a new one is made.
        int requestId = mContent != null ? mContent.hashCode() : 0;
        // pendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(Globals.getApplication(), requestId, notifyIntent, //requestId
                PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
    }


    @Override
    public void assembleAutoCancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assembleAutoCancel.()V",new Object[]{this});
            return;
        }

        mBuilder.setAutoCancel(true);
    }

    @Override public boolean isRemind() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isRemind.()Z",new Object[]{this})).booleanValue();
        }

        return true;
    }

    @Override
    public int generateNotifyId(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("generateNotifyId.()I",new Object[]{this})).intValue();
        }

        // Ids fall in 0 to 999999, drawn from the shared notificationRandom; a repeat id would
        // replace the earlier notice.
        return notificationRandom.nextInt(1000000);
    }
}
