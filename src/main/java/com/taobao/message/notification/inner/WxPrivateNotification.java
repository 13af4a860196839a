/*
 * Variant of PrivateNotificaiton that changes only the chat-opening extras and the tracking. Its
 * datasourceType is im_bc and it adds a needByPass extra. Its events carry a fixed Type label and
 * a bc push-id tag instead of the bizType. Click and notify delegate unchanged to the parent, and
 * the parent constructor's performUT(1) call runs this class's override.
 */
package com.taobao.message.notification.inner;

import android.os.Bundle;

import com.taobao.message.kit.util.Env;
import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.statistic.TBS;

public class WxPrivateNotification extends PrivateNotificaiton{

    public WxPrivateNotification(String msgcode, String url, Conversation conversation, Bundle mnsParams, String innerClassName, FullLinkPushContext ut) {
        super(msgcode, url, conversation, mnsParams, innerClassName, ut);
    }

    /**
     * Pure pass-through to the parent, kept as an override point.
     */
    @Override
    public String performClick() {
        return super.performClick();
    }

    @Override
    public int performNotify() {
        return super.performNotify();
    }

    /**
     * Uses the same keys and URLs as the parent apart from the datasourceType value and the extra
     * needByPass entry.
     */
    @Override
    public String assembleTargetUrl(Bundle systemBundle) {
        String url = "http://m.taobao.com/go/msgcentercategory";
        if(null != mConversation){
            systemBundle.putString("targetId",mConversation.getConversationIdentifier().getTarget().getTargetId());
            systemBundle.putString("targetType",mConversation.getConversationIdentifier().getTarget().getTargetType());
            systemBundle.putString("datasourceType", "im_bc");
            systemBundle.putString("entityType",mConversation.getConversationIdentifier().getEntityType());
            systemBundle.putInt("cvsType", mConversation.getConversationIdentifier().getCvsType());
            systemBundle.putInt("bizType",mConversation.getConversationIdentifier().getBizType());
            // needByPass is stored as the string "false", not as a boolean, so a reader must fetch
            // it with getString and parse the text.
            systemBundle.putString("needByPass",String.valueOf(false));
            url = "http://tb.cn/n/im/chatlayer";
        }
        return url;
    }

    @Override
    public void performUT(int type) {
        if(type == 1){
            //引入点
            TBS.Ext.commitEvent("Page_Extend", 2201, "SendTaoMessage","Type=wangxin",
                    "msgid="+mMsgId,"isBackground="+ Env.isAppBackground());
        }else if(type == 2){
            //消息到达
            TBS.Ext.commitEvent("Page_Push", 2201, "Page_Push_TBMSGPush_Show",Integer.valueOf(1), null,
                    "showTime="+System.currentTimeMillis(),"pushId=sync^bc^"+mMsgId);
            TBS.Ext.commitEvent("Page_Extend", 2101, "ShowTaoMessage","Type=wangxin","msgid="+mMsgId,"isBackground="+ Env.isAppBackground());
        }else if(type == 3){
            //消息点击
            TBS.Ext.commitEvent("Page_Push", 2101, "Page_Push_TBMSGPush_Click",Integer.valueOf(1), null,
                    "clickTime="+System.currentTimeMillis(),"pushId=sync^bc^"+mMsgId);
            TBS.Ext.commitEvent("Page_Extend", 2001, "ClickTaoMessage","Type=wangxin","msgid="+mMsgId,"isBackground="+ Env.isAppBackground());
        }
    }
}
