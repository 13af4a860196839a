/*
 * Builds an in-app banner notification for a chat conversation. The constructor derives time,
 * title, icon and text from the Conversation and logs a tracking event. assembleContentView
 * renders those fields into a banner, and performClick opens the chat through a URL whose Bundle
 * extras assembleTargetUrl fills. isRemind gates display on a user preference and the
 * conversation's remind flags. Subclasses override assembleTargetUrl and performUT to change the
 * data source tag and tracking labels while reusing the rest.
 */
package com.taobao.message.notification.inner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.message.kit.util.Env;
import com.taobao.message.notification.FullLinkPushContext;
import com.taobao.message.notification.inner.banner.DefaultBannerView;
import com.taobao.message.notification.inner.base.MsgCenterInnerNotification;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.time.server_time.AmpTimeStampManager;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;

public class PrivateNotificaiton extends MsgCenterInnerNotification{
    public Conversation mConversation;
    public long mTime;

    public PrivateNotificaiton(String msgcode, String url, Conversation conversation ,Bundle mnsParams,
                               String innerClassName, FullLinkPushContext ut) {
        super(null ,msgcode, url,mnsParams, innerClassName , ut);
        this.mConversation = conversation;
        // Prefers the summary's message time; a null conversation, content or summary falls back
        // to the current timestamp from AmpTimeStampManager.
        if(mConversation != null && mConversation.getConvContent() != null &&
                mConversation.getConvContent().getMsgSummary() != null){
            mTime = mConversation.getConvContent().getMsgSummary().getMessageTime();
        }else{
            mTime = AmpTimeStampManager.instance().getCurrentTimeStamp();
        }
        // Title and icon come from the view map's displayName and avatarURL keys; missing keys
        // leave them null, and a non-String value makes the cast throw.
        if(mConversation != null && mConversation.getViewMap() != null) {
            mTitle = (String) mConversation.getViewMap().get("displayName");
            mIconUrl = (String) mConversation.getViewMap().get("avatarURL");
        }
        // Summary content is used only when mContent is still empty after the base constructor, so
        // a non-empty value set there wins.
        if(TextUtils.isEmpty(mContent) && mConversation != null && mConversation.getConvContent() != null &&
                mConversation.getConvContent().getMsgSummary() != null) {
            mContent = mConversation.getConvContent().getMsgSummary().getContent();
        }
        // This is a virtual call during construction: a subclass's performUT override runs here,
        // before the subclass constructor body.
        performUT(1);
    }

    /**
     * Writes the conversation's target id and type, entity type, cvsType and bizType plus a fixed
     * datasourceType into the caller's Bundle, then switches to the chat-layer URL. With no
     * conversation the bundle is left untouched and the category URL is returned.
     */
    public String assembleTargetUrl(Bundle systemBundle) {
        String url = "http://m.taobao.com/go/msgcentercategory";
        if(null != mConversation){
            systemBundle.putString("targetId",mConversation.getConversationIdentifier().getTarget().getTargetId());
            systemBundle.putString("targetType",mConversation.getConversationIdentifier().getTarget().getTargetType());
            systemBundle.putString("datasourceType", "im_cc");
            systemBundle.putString("entityType", mConversation.getConversationIdentifier().getEntityType());
            systemBundle.putInt("cvsType", mConversation.getConversationIdentifier().getCvsType());
            systemBundle.putInt("bizType", mConversation.getConversationIdentifier().getBizType());
            url = "http://tb.cn/n/im/chatlayer";
        }
        return url;
    }

    /**
     * Returns the conversation's bizType, or -1 when the conversation or its identifier is null;
     * it only feeds the Type label of tracking events.
     */
    private int getType(){
        int type = -1;
        if(mConversation != null && mConversation.getConversationIdentifier() != null){
            type = mConversation.getConversationIdentifier().getBizType();

        }
        return type;
    }

    @Override
    public String performClick() {
        Bundle bundle = new Bundle();
        String url = assembleTargetUrl(bundle);
        // Navigates from the current activity when there is one; if that activity is finishing,
        // nothing opens but the URL is still returned. Without an activity, the application
        // context is used instead.
        Activity activity = Env.getCurrentActivity() != null ? Env.getCurrentActivity():null;
        if (activity != null) {
            if (!activity.isFinishing())
                Nav.from(activity).withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).disableTransition().toUri(url);
        } else {
            Nav.from(Env.getApplication()).withExtras(bundle)
                    .disableTransition()
                    .withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .toUri(url);
        }
        return url;
    }

    @Override
    public View assembleContentView() {
        return DefaultBannerView.build(Env.getApplication(), mIconUrl, mTitle, mContent, mTime).getView();
    }

    @Override
    public boolean isRemind() {
        boolean isRemind = false;
        // The preference defaults to 1, so notifications stay on unless it was set to some other
        // value.
        boolean isImOpen = PreferenceManager.getDefaultSharedPreferences(Globals.getApplication()).getInt("is_im_notification", 1) == 1;
        if(isImOpen){
            if(mConversation != null){
                // Bit 0 of remindType suppresses reminding: remindType 2 gives 2&1=0, so remind;
                // remindType 3 gives 1, so no remind. A null conversation reminds whenever the
                // preference is on.
                isRemind =  (mConversation.getRemindType() & 1) == 0;
            }else{
                isRemind = true;
            }
        }else{
            isRemind = false;
        }
        return isRemind;
    }

    @Override
    public void performUT(int type) {
        if(type == 1){
            //引入点
            TBS.Ext.commitEvent("Page_Extend", 2201, "SendTaoMessage","Type="+getType(),"msgid="+mMsgId,"isBackground="+ Env.isAppBackground());
        }else if(type == 2){
            //消息到达
            TBS.Ext.commitEvent("Page_Push", 2201, "Page_Push_TBMSGPush_Show",Integer.valueOf(1), null, "showTime="+System.currentTimeMillis(),"pushId=sync^cc^"+mMsgId);
            TBS.Ext.commitEvent("Page_Extend", 2001, "ShowTaoMessage","Type="+getType(),"msgid="+mMsgId,"isBackground="+ Env.isAppBackground());
        }else if(type == 3){
            //消息点击
            TBS.Ext.commitEvent("Page_Push", 2101, "Page_Push_TBMSGPush_Click",Integer.valueOf(1), null, "clickTime="+System.currentTimeMillis(),"pushId=sync^cc^"+mMsgId);
            TBS.Ext.commitEvent("Page_Extend", 2101, "ClickTaoMessage","Type="+getType(),"msgid="+mMsgId,"isBackground="+ Env.isAppBackground());
        }
    }
    public Conversation getConversaton(){
        return mConversation;
    }
}
