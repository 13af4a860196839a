/*
 * Binds one row of a RecyclerView refresh list and keeps the RefreshItemData shown in that row.
 */
package com.taobao.android.cmykit.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.media.RefreshItemData;

public class RefreshViewHolder extends RecyclerView.ViewHolder {
    public RefreshItemData itemData;

    public RefreshViewHolder(View itemView) {
        super(itemView);
    }

}
