/*
 * Forwards each click, with the clicked view, to the AudioRecordViewModel's onUploadClick, which
 * starts the upload.
 */
package com.taobao.taopai.lite.audio;

import android.view.View;

public class UploadClickListener implements View.OnClickListener {
    private final AudioRecordViewModel viewModel;

    public UploadClickListener(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View v) {
        viewModel.onUploadClick(v);
    }
}
