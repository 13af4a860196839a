// Stand-in for com.taobao.message.ui.chatinput.view.icon.ToolButton, a class that the first commit uses and holds in no file of its package, written from its callers: A button tool (item type 1, such as "send"): the item's title on the item's background (a drawable resource named by its icon url, res://id), its selected title while selected.
package com.taobao.message.ui.chatinput.view.icon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;

/**
 * A button tool (item type 1, such as "send"): the item's title on the item's background (a
 * drawable resource named by its icon url, res://id), its selected title while selected.
 */
public class ToolButton extends TextView implements IToolView {
    private static final String RES_SCHEME = "res://";

    private final ChatInputItemVO mItem;
    private boolean mSelect;

    public ToolButton(Context context, ChatInputItemVO item) {
        super(context);
        mItem = item;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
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
        setText(mSelect && !TextUtils.isEmpty(mItem.selectTitle) ? mItem.selectTitle : mItem.title);
        setContentDescription(mSelect ? mItem.selectContentDescription : mItem.contentDescription);
        String url = mSelect && !TextUtils.isEmpty(mItem.selectIconURL) ? mItem.selectIconURL : mItem.iconURL;
        if (url != null && url.startsWith(RES_SCHEME)) {
            try {
                setBackgroundResource(Integer.parseInt(url.substring(RES_SCHEME.length())));
            } catch (NumberFormatException e) {
                // not a resource id: the button keeps its background
            }
        }
    }
}
