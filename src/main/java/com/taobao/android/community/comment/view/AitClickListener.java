package com.taobao.android.community.comment.view;

import com.taobao.android.community.comment.ait.model.AitData;

/**
 * Told which item of a text's mentions and places was tapped, after its click URL was opened.
 */
public interface AitClickListener extends OnAtUserClickListener {
    void onLbsClick(AitData.LbsItem lbsItem);
}
