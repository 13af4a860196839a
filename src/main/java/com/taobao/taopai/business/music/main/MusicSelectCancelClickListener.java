/*
 * Stateless shared click listener that forwards every click, with the clicked view, to the static
 * MusicSelectView.onUsingMusicClicked.
 */
package com.taobao.taopai.business.music.main;

import android.view.View;

public class MusicSelectCancelClickListener implements View.OnClickListener {
    public static final MusicSelectCancelClickListener INSTANCE = new MusicSelectCancelClickListener();

    @Override
    public void onClick(View v) {
        MusicSelectView.onUsingMusicClicked(v);
    }
}
