/*
 * Click listener bound to one MusicSelectView that forwards each click, with the clicked view, to
 * its onSearchButtonClicked handler.
 */
package com.taobao.taopai.business.music.main;

import android.view.View;

public class MusicSelectSearchClickListener implements View.OnClickListener {

    private final MusicSelectView selectView;

    public MusicSelectSearchClickListener(MusicSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onClick(View v) {
        selectView.onSearchButtonClicked(v);
    }
}
