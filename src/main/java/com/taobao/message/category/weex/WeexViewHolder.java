/*
 * RecyclerView row holder that keeps the WeexView placed inside its FrameLayout item for later
 * binding.
 */
package com.taobao.message.category.weex;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

public class WeexViewHolder extends RecyclerView.ViewHolder {
    public WeexViewHolder(FrameLayout itemView, WeexView view) {
        super(itemView);
        mRootView = view;
    }
    public WeexView mRootView;
}
