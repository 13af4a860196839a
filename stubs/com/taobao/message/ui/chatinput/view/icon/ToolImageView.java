// Stand-in for com.taobao.message.ui.chatinput.view.icon.ToolImageView, a class that the first commit uses and holds in no file of its package, written from its callers: An icon tool (item type 0): the item's icon, its selected icon while selected.
package com.taobao.message.ui.chatinput.view.icon;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.taobao.message.ui.chatinput.model.ChatInputItemVO;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * An icon tool (item type 0): the item's icon, its selected icon while selected.
 */
public class ToolImageView extends TUrlImageView implements IToolView {
    private final ChatInputItemVO mItem;
    private boolean mSelect;
    private String mShownUrl;

    public ToolImageView(Context context, ChatInputItemVO item) {
        super(context);
        mItem = item;
        setScaleType(ImageView.ScaleType.FIT_CENTER);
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
        String url = mSelect && !TextUtils.isEmpty(mItem.selectIconURL) ? mItem.selectIconURL : mItem.iconURL;
        if (!TextUtils.equals(url, mShownUrl)) {
            mShownUrl = url;
            setImageUrl(url);
        }
        setContentDescription(mSelect ? mItem.selectContentDescription : mItem.contentDescription);
    }
}
