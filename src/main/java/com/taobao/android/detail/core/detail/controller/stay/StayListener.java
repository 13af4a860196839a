/*
 * Declares nothing of its own; implementers supply DetailListView.OnItemStateListener's methods.
 */
package com.taobao.android.detail.core.detail.controller.stay;

import com.taobao.android.detail.core.detail.widget.listview.DetailListView;

public interface StayListener extends DetailListView.OnItemStateListener {
}
