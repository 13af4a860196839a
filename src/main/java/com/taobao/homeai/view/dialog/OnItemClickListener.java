/*
 * Callback that BottomMenuDialog's adapter calls with the clicked row's layout position.
 */
package com.taobao.homeai.view.dialog;

public interface OnItemClickListener {

    void onItemClick(int pos);
}
