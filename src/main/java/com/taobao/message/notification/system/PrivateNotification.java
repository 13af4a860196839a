/*
 * Notification for a one-to-one conversation. The title comes from the conversation view map's
 * displayName, the ticker from "name: content", and the body from the content, prefixed with the
 * unread count once there is more than one unread message. It serialises the conversation into the
 * tap intent as JSON. It shows only when the global preference and the conversation's remind bit
 * allow it and only when the app is in the background; otherwise performNotify reports
 * app_foreground and returns -1.
 */
package com.taobao.message.notification.system;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.fulllink.FullLinkExtHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.notification.system.base.MsgCenterNotification;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.taobao.tao.timestamp.TimeStampManager;

import java.util.Properties;

public class PrivateNotification extends MsgCenterNotification {

    public static transient volatile IpChange $ipChange;

    /**
     * Keeps the conversation in a typed field so the overrides below can read its view map,
     * identifier type, unread count and remind type.
     */
    public Conversation mConversation;


    public PrivateNotification(String  title, String content, Conversation conversation, Bundle para, FullLinkPushContext context) {
        super(title, content, conversation,para, context);
        this.mConversation = conversation;
    }

    @Override
    public void assembleTickerAndContent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("assembleTickerAndContent.()V",new Object[]{this});
            return;
        }

        // With no view map, ticker, text and title are all left as the base class set them.
        if (mConversation.getViewMap() != null) {
            // Used as the title and ticker prefix; if the view map has no displayName, the title
            // is null and the ticker reads "null: ...".
            String displayName = (String) mConversation.getViewMap().get("displayName");
            String ticker = "您有新消息";
            String content = "您有新消息";
            //私聊为客户
            if ("im_bc".equals(mConversation.getIdentifierType())) {
                if (!TextUtils.isEmpty(mContent)) {
                    ticker = displayName + ": " + mContent; //单行显示
                    content = mContent;//大Ticker显示
                    //  展现方式：收到1条消息：显示“加粗显示用户名”，正文显示“消息正文”。 收到2条及以上消息：显示“加粗显示用户名”，正文显示“[2条]XXXXX”格式的正文。
                    if (null != mConversation) {
                        // For example, with 3 unread and content "hi", the ticker stays "name: hi"
                        // while the text becomes "[3条]hi"; with 1 unread the text is just "hi".
                        if (mConversation.getConvContent().getUnReadNumber() > 1) {
                            content = "[" + mConversation.getConvContent().getUnReadNumber() + "条]" + mContent;
                        }
                    }
                }
            } else if ("im_cc".equals(mConversation.getIdentifierType())
                || "im_dingtalk".equals(mConversation.getIdentifierType())) {//群聊
                ///reportPushArrived--------------
                Properties properties = new Properties();
                // The local clock is a fallback in case the shared timestamp manager throws.
                long timestamp = System.currentTimeMillis();
                try {
                    timestamp = TimeStampManager.instance().getCurrentTimeStamp();
                } catch (Exception ignore) {
                }
                properties.put("ArrivedTime", timestamp);
                properties.put("MsgType", "IMPushMsg");
                // This arrival event is committed only for the im_cc and im_dingtalk identifier
                // types, and it fires even when the content is empty.
                TBS.Ext.commitEvent("PushArrived", properties);
                if (!TextUtils.isEmpty(mContent)) {
                    ticker = displayName + ": " + mContent; //单行显示
                    content = mContent;//大Ticker显示
                    //  展现方式：收到1条消息：显示“加粗显示用户名”，正文显示“消息正文”。 收到2条及以上消息：显示“加粗显示用户名”，正文显示“[2条]XXXXX”格式的正文。
                    if (null != mConversation) {
                        if (mConversation.getConvContent().getUnReadNumber() > 1) {
                            content = "[" + mConversation.getConvContent().getUnReadNumber() + "条]" + mContent;
                        }
                    }
                } else {
                    //内容为空时，默认为您有新消息
                    ticker = "您有新消息";
                }
            } else {
                // Other identifier types get the name-prefixed ticker but no unread-count prefix.
                if (!TextUtils.isEmpty(mContent)) {
                    ticker = displayName + ": " + mContent; //单行显示
                    content = mContent;//大Ticker显示

                }
            }

            mBuilder.setTicker(ticker);
            mBuilder.setContentText(content);
            mBuilder.setContentTitle(displayName);
        }
    }

    @Override
    public void putIntentSendParam(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putIntentSendParam.(Landroid/content/Intent;)V",new Object[]{this, intent});
            return;
        }

        if (null != mConversation) {
            // The receiving screen reads the whole conversation back from this extra; an empty
            // string stands for no conversation.
            intent.putExtra("com.taobao.tao.msgcenter.conversation", mConversation == null ? "" : JSON.toJSONString(mConversation));
        } else {
            intent.putExtra("com.taobao.tao.msgcenter.conversation", "");
        }

    }

    @Override public boolean isRemind() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isRemind.()Z",new Object[]{this})).booleanValue();
        }

        // A stored value of 1, which is also the default when unset, means notifications are on;
        // any other stored int turns them off for every private conversation.
        boolean isRemind = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getInt("is_im_notification",1)  == 1 ;
        if (isRemind && mConversation != null) {
            // Bit 0 of remindType disables reminding for this conversation: remindType 2 (binary
            // 10) still reminds, while 1 or 3 do not.
            isRemind = (mConversation.getRemindType() & 1 ) ==0;
        }
        return isRemind;
    }

    @Override
    public int performNotify() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("performNotify.()I",new Object[]{this})).intValue();
        }

        //只在app处于后台时才弹出自定义通知
        if(!Env.isAppBackground()) {
            if(this.mFullContext != null) {
                FullLinkExtHelper.messageFullLink("510", "2000", "app_foreground", mFullContext.extInfo, mFullContext.messages, mFullContext.callContext);
            }
            return -1;
        }
        return super.performNotify();
    }
}
