// Stand-in for com.taobao.message.ui.chatinput.view.icon.ToolIconFontTextView, a class that the first commit uses and holds in no file of its package, written from its callers: An icon-font tool (item type 2): the item's glyph (its icon url holds the glyph), its selected glyph while selected.
package com.taobao.message.ui.chatinput.view.icon;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

/**
 * An icon-font tool (item type 2): the item's glyph (its icon url holds the glyph), its selected
 * glyph while selected.
 */
public class ToolIconFontTextView extends TIconFontTextView implements IToolView {
    private final ChatInputItemVO mItem;
    private boolean mSelect;

    public ToolIconFontTextView(Context context, ChatInputItemVO item) {
        super(context);
        mItem = item;
        setGravity(Gravity.CENTER);
        refresh();
    }

    @Override
    public String getActionName() {
        return mItem.actionName;
    }

    @Override
    public ChatInputItemVO getChatInputItem() {
        return mItem;
    }

    @Override
    public void setSelect(boolean select) {
        mSelect = select;
        refresh();
    }

    @Override
    public boolean getSelect() {
        return mSelect;
    }

    @Override
    public void refresh() {
        setText(mSelect && !TextUtils.isEmpty(mItem.selectIconURL) ? mItem.selectIconURL : mItem.iconURL);
        setContentDescription(mSelect ? mItem.selectContentDescription : mItem.contentDescription);
    }
}
