/*
 * Binds an optional section title to the holder's title view and returns early when either is
 * absent. An empty title shrinks the view to 12dp with blank text, and a non-empty one gets 24dp
 * and the text. The changed layout params are set back on the view so the new height takes effect.
 */
package com.taobao.message.model;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.taobao.message.ui.holder.ForwardingViewHolder;
import com.taobao.message.uikit.util.DisplayUtil;

public class MsgCenterForwardingTitleDataObject {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void bindView(ForwardingViewHolder viewHolder) {
        if (viewHolder == null || null==viewHolder.displayTitleName) {
            return;
        }
        ViewGroup.LayoutParams lp = viewHolder.displayTitleName.getLayoutParams();
        if (TextUtils.isEmpty(title)) {
            lp.height = DisplayUtil.dip2px(12);
            viewHolder.displayTitleName.setText("");
        } else {
            lp.height = DisplayUtil.dip2px(24);
            viewHolder.displayTitleName.setText(title);
        }
        viewHolder.displayTitleName.setLayoutParams(lp);
    }
}
