package com.taobao.message.ui.expression.wangxin.customexpression;

import android.view.View;

/** Told of a tap on a row of the custom expression grid (the row's view and its position). */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
