/*
 * Callback that receives the mention item after its span has opened the link.
 */
package com.taobao.android.community.comment.view;

import com.taobao.android.community.comment.ait.model.AitData;

public interface OnAtUserClickListener {
    void onAtUserClick(AitData.AitItem aitItem);
}
