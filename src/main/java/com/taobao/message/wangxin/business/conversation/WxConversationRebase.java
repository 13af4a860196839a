package com.taobao.message.wangxin.business.conversation;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

/**
 * The older rebase of the recent-contacts list, taken when the old-offline switch is off (see
 * WxConversationRebaseV2.loadConversation()) and by the WangXin conversation adapter. No file
 * holds its own request, so it loads the list with WxConversationRebaseV2's request; one loader
 * is shared, so a load already running is not started again, and clear() (on logout) drops it.
 */
public class WxConversationRebase {

    private static volatile WxConversationRebaseV2 sLoader = new WxConversationRebaseV2();

    public void initConversationList(DataCallback<List<Conversation>> callback) {
        sLoader.loadConversation(callback, false);
    }

    public static void loadConversationByUI() {
        sLoader.loadConversation(null, false);
    }

    public static void clear() {
        sLoader = new WxConversationRebaseV2();
    }
}
