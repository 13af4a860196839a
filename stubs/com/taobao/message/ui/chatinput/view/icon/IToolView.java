// Stand-in for com.taobao.message.ui.chatinput.view.icon.IToolView, an interface that the first commit uses and holds in no file of its package, written from its callers: A tool of the chat input bar (an icon, a button or an icon-font glyph) made from its item: its click goes out under the item's action name, and it shows the item's selected look while it is selected.
package com.taobao.message.ui.chatinput.view.icon;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

/**
 * A tool of the chat input bar (an icon, a button or an icon-font glyph) made from its item: its
 * click goes out under the item's action name, and it shows the item's selected look while it is
 * selected.
 */
public interface IToolView {

    String getActionName();

    ChatInputItemVO getChatInputItem();

    void setSelect(boolean select);

    boolean getSelect();

    /** Shows the item again as it stands (its look for the current selection). */
    void refresh();
}
