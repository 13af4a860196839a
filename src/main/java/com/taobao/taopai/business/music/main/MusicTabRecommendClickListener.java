/*
 * Click listener bound to one MusicTabTitleView that forwards each click, with the clicked view,
 * to its onRecommendClicked handler.
 */
package com.taobao.taopai.business.music.main;

import android.view.View;

public class MusicTabRecommendClickListener implements View.OnClickListener {

    private final MusicTabTitleView titleView;

    public MusicTabRecommendClickListener(MusicTabTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        titleView.onRecommendClicked(v);
    }

}
