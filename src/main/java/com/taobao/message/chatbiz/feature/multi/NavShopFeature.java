/*
 * Opens the shop picker when a shopItem event arrives: navToShareShopActivity starts
 * ShareShopActivity for a result, with display name 选择店铺 and a slide transition. The event is
 * still passed to super afterwards, so the return value depends only on super.handleEvent.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.activity.ShareShopActivity;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;

/**
 * Description : 聊天-导航店铺选择
 *
 */
@ExportExtension
public class NavShopFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.navShop";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        if (equalsEvent(bubbleEvent, "shopItem")) {
            navToShareShopActivity();
        }
        return super.handleEvent(bubbleEvent);
    }

    /**
     * 跳转到店铺选择页面
     */

    private void navToShareShopActivity() {
        Intent intent = new Intent(mContext, ShareShopActivity.class);
        intent.putExtra("msg_share_displayname", "选择店铺");
        mContext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
        // Request code 2002 identifies this launch when its result returns to the hosting
        // activity.
        mContext.startActivityForResult(intent, 2002);
    }
}
