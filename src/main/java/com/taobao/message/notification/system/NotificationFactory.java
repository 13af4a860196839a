/*
 * Chooses the notification class for a conversation from its entity type: "G" gives a
 * GroupNotification, "U" a PrivateNotification, and "P", "UU" or "PU" an ImbaNotification. Any
 * other type yields null. Before choosing, it records the entity and business types in the
 * full-link context. Any exception while reading the conversation or building the notification is
 * logged and also turns into null, which the caller reports as a creation error.
 */
package com.taobao.message.notification.system;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.notification.base.INotification;
import com.taobao.message.service.inter.conversation.model.Conversation;

public class NotificationFactory {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "msgcenter:NotificationFactory";

    public static INotification createNotification(Conversation conv, String title, String content, Bundle param, FullLinkPushContext context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (INotification) ipChange.ipc$dispatch("createNotification.(Lcom/taobao/message/service/inter/conversation/model/Conversation;Ljava/lang/String;Ljava/lang/String;Landroid/os/Bundle;Lcom/taobao/message/notification/FullLinkPushContext;)Lcom/taobao/message/notification/base/INotification;",new Object[]{conv, title, content, param, context});
        }

        INotification notification = null;
        try {
            if(context != null){
                // Written before the type check, so the full-link report carries these values even
                // when no notification is built.
                context.extInfo.put("entity_type", conv.getConversationIdentifier().getEntityType());
                context.extInfo.put("biz_type", conv.getConversationIdentifier().getBizType());
            }
            if ("G".equals(conv.getConversationIdentifier().getEntityType())) {
                notification = new GroupNotification(title, content, conv, param, context);
            } else if("U".equals(conv.getConversationIdentifier().getEntityType()) ) {
                notification = new PrivateNotification(title, content, conv, param, context);
            } else if("P".equals(conv.getConversationIdentifier().getEntityType()) || "UU".equals(conv.getConversationIdentifier().getEntityType())
                    || "PU".equals(conv.getConversationIdentifier().getEntityType())) {
                notification = new ImbaNotification(title, content, conv, param, context);
            }
        }catch (Exception e){
            LocalLog.e(TAG, e, new Object[0]);
            notification = null;
        }
        return notification;
    }

}
