package com.taobao.message.ui.expression.wangxin.customexpression;

import android.view.View;

/** Told of a long press on a row of the custom expression grid (the row's view and its position). */
public interface OnRecyclerViewItemLongClickListener {
    void onItemLongClick(View view, int position);
}
