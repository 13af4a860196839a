package com.taobao.taopai.lite.audio;

import android.view.View;

/**
 * Forwards clicks to onPlaybackToggle on the model it was created with.
 */
public class PlaybackToggleClickListener implements View.OnClickListener {
    private final AudioRecordViewModel viewModel;

    public PlaybackToggleClickListener(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.onPlaybackToggle(v);
    }
}
