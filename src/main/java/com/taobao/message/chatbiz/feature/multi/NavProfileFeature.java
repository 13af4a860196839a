/*
 * Opens the forwarding-send screen when a feedCards event arrives, passing controller type 2 in
 * the intent extras and starting it for a result. That event is consumed outright without reaching
 * super. Every other event is answered by super.handleEvent.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.activity.ForwardingSendActivity;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;

/**
 * Description : profile
 *
 */
@ExportExtension
public class NavProfileFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.navProfile";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        if (equalsEvent(bubbleEvent, "feedCards")) {
            navToForwardingSendActivity(2);
            return true;
        }

        if (super.handleEvent(bubbleEvent)) {
            return true;
        }

        return false;
    }

    /**
     * 跳转到消息转发页
     *
     * @param controller 转发页的控制器类型
     */

    private void navToForwardingSendActivity(int controller) {
        // The controller value travels under the controllerType key in a bundle attached as
        // extras, and the result returns under request code 2003.
        Intent intent = new Intent(mContext, ForwardingSendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("controllerType", controller);
        intent.putExtras(bundle);
        mContext.startActivityForResult(intent, 2003);
        // Called after startActivityForResult so that the slide transition applies to this launch.
        mContext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
    }
}
