/*
 * Opens the goods picker from chat: on a goods event it starts ShareGoodsActivity for a result,
 * with display name 选择宝贝 and a slide transition. It then always passes the event on to super, so
 * launching the picker does not by itself consume it.
 */
package com.taobao.message.chatbiz.feature.multi;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.activity.ShareGoodsActivity;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;

/**
 * Description : 聊天-导航宝贝列表
 *
 */
@ExportExtension
public class NavGoodsFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.navGoods";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> bubbleEvent) {
        // 点击“选择宝贝”
        if (equalsEvent(bubbleEvent, "goods")) {
            Intent intent = new Intent(mContext, ShareGoodsActivity.class);
            intent.putExtra("msg_share_displayname", "选择宝贝");
            // The picker is limited to at most 4 items, with search turned off.
            intent.putExtra("msg_share_max_num", 4);
            intent.putExtra("msg_is_show_search", false);
            mContext.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
            // Request code 2001 identifies this launch when its result returns to the hosting
            // activity.
            mContext.startActivityForResult(intent, 2001);
        }

        return super.handleEvent(bubbleEvent);
    }
}
