/*
 * Holds the two views of a letter separator row in a RecyclerView list, looked up once by resource
 * id when the holder is built so binding code can reuse them.
 */
package com.taobao.message.group.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

/**
 * alpha list view holder
 *
 */
public class AlphaListViewHolder extends RecyclerView.ViewHolder {

    public View mRootView;
    public TextView mContentView;

    public AlphaListViewHolder(View item) {
        super(item);
        mRootView = item.findViewById(R.id.seperateAlpha_area);
        mContentView = item.findViewById(R.id.seperateAlpha);
    }

}
