// Stand-in for com.taobao.message.ui.category.view.conversation.ConversationViewObject: a conversation row of the message center (title, head picture, unread count, pinned, hidden long-press options)
package com.taobao.message.ui.category.view.conversation;

import com.taobao.message.ui.category.view.ItemViewObject;

public class ConversationViewObject extends ItemViewObject {
    /** The message tab loads its list early (MessageInitializer turns this on with categoryFastMode). */
    public static volatile boolean sFastMode;

    public String title;
    public String headPic;
    public int unReadNum;
    public boolean isPinned;
    /** A set bit hides that long-press option (CategoryDialogController's masks). */
    public int dialogFlags;
}
