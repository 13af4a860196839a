/*
 * Opens a goods-list page for the current group chat when a "goods" bubble event arrives. Other
 * events are passed to the parent feature. Both methods defer to the static IpChange hook when it
 * is set.
 */
package com.taobao.message.chatbiz.feature.cc;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.biz.dynamiccard.bc.action.Nav;

@ExportExtension

public class SaohuoGoodsNavFeature extends ChatBizFeature {
    public static transient volatile IpChange $ipChange;

    /**
     * getName reports this string as the feature's identity.
     */
    public final static String NAME = "extension.message.chat.saohuoGoodsNav";


    @NonNull
    @Override
    public String getName() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/message/container/common/event/BubbleEvent;)Z", new Object[]{this, event});
        }
        // Only "goods" events are handled here.
        if (equalsEvent(event, "goods")) {
            // The default URL uses the first host. Its ccode is derived from the target id by
            // AmpUtil.getOldGroupCcodeFromGroupId.
            String url = "http://market.pre.shop.example/app/chatting/goodlist/pages/index?wh_weex=true&floorId=3769&ccode=" + AmpUtil.getOldGroupCcodeFromGroupId(mTarget.getTargetId()) + "&_wx_f_=1";
            // When Env.getType() returns 0, the URL is rebuilt on the second host with the same
            // ccode and other parameters.
            if (Env.getType() == 0) {
                url = "http://market.shop.example/app/chatting/goodlist/pages/index?wh_weex=true&floorId=3769&ccode=" + AmpUtil.getOldGroupCcodeFromGroupId(mTarget.getTargetId()) + "&_wx_f_=1";
            }
            Nav.from(mContext).toUri(url);
            // Returning true marks the event as consumed, so the parent never sees it.
            return true;
        }
        return super.handleEvent(event);
    }
}
