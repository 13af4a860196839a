/*
 * Per-row click handler: forwards the position captured at bind time to
 * MusicCategoryAdapter.onItemClick, which reports that row's category onward.
 */
package com.taobao.taopai.business.music.type;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    private final MusicCategoryAdapter adapter;
    private final int position;

    public ItemClickListener(MusicCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MusicCategoryAdapter.onItemClick(adapter, position, v);
    }
}
