/*
 * Click listener for one media tile in MediaAdapter; it keeps the position fixed when the tile was
 * bound and passes it to onItemClicked, which opens that item's option dialog.
 */
package com.taobao.taopai.business.unipublish;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public final class MediaClickListener implements View.OnClickListener {

    public static transient volatile IpChange $ipChange;

    private final MediaAdapter adapter;

    /**
     * Fixed when the tile is bound, never updated afterwards.
     */
    private final int position;

    public MediaClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", this, v);
        } else {
            adapter.onItemClicked(position, v);
        }
    }
}
