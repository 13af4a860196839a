package com.taobao.taopai.lite.audio;

import android.view.View;

/**
 * Forwards clicks to onDeleteClick on the model it was created with.
 */
public class DeleteClickListener implements View.OnClickListener {
    private final AudioRecordViewModel viewModel;

    public DeleteClickListener(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.onDeleteClick(v);
    }
}
