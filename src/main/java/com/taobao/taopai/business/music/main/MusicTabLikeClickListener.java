/*
 * Click listener bound to one MusicTabTitleView that forwards each click, with the clicked view,
 * to onLikeClicked.
 */
package com.taobao.taopai.business.music.main;

import android.view.View;

public class MusicTabLikeClickListener implements View.OnClickListener {

    private final MusicTabTitleView titleView;

    public MusicTabLikeClickListener(MusicTabTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        titleView.onLikeClicked(v);
    }

}
