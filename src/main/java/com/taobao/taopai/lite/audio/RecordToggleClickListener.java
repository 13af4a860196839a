package com.taobao.taopai.lite.audio;

import android.view.View;

/**
 * Forwards clicks to onRecordToggle on the model it was created with.
 */
public class RecordToggleClickListener implements View.OnClickListener {
    private final AudioRecordViewModel viewModel;

    public RecordToggleClickListener(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.onRecordToggle(v);
    }
}
