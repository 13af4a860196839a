// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.common.holder.OfficialMessageViewHolder, a class that the first commit uses and holds in no file of its package, written from its callers: An official card row: view is the card's own view, in which the card looks up its parts.
package com.taobao.message.ui.messageflow.view.extend.official.common.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An official card row: view is the card's own view, in which the card looks up its parts.
 */
public class OfficialMessageViewHolder extends RecyclerView.ViewHolder {
    public View view;

    public OfficialMessageViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
