// Stand-in for com.taobao.message.groupchat.groupbroad.VipTipsClickFeature, a class that the first commit uses and holds in no file of its package, written from its callers: 群广播 VIP 消息提示的点击: the group chat's extension for the tips that BroadCastMessageTypeSupportTipsProcessor marks on a broadcast's VIP messages ("isBroadCastTipsShow").
package com.taobao.message.groupchat.groupbroad;

import android.support.annotation.NonNull;

import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;

/**
 * 群广播 VIP 消息提示的点击: the group chat's extension for the tips that
 * BroadCastMessageTypeSupportTipsProcessor marks on a broadcast's VIP messages
 * ("isBroadCastTipsShow"). The tip's row and the event its click posts are in no file, so the
 * feature adds nothing to its chat layer but its name.
 */
@ExportExtension
public class VipTipsClickFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.VipTipsClickFeature";

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }
}
