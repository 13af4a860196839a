/*
 * Click listener bound to one MusicSelectView that forwards each click, with the clicked view, to
 * its onCancelUseButtonClicked handler.
 */
package com.taobao.taopai.business.music.main;

import android.view.View;

public class MusicSelectRemoveClickListener implements View.OnClickListener {

    private final MusicSelectView selectView;

    public MusicSelectRemoveClickListener(MusicSelectView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onClick(View v) {
        selectView.onCancelUseButtonClicked(v);
    }
}
