/*
 * A Runnable that, when run, makes its AudioRecordViewModel send the recording-state property
 * changes to its observers.
 */
package com.taobao.taopai.lite.audio;

public class RecordingStateNotifier implements Runnable {
    private final AudioRecordViewModel viewModel;

    public RecordingStateNotifier(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        AudioRecordViewModel.notifyRecordingStateFor(viewModel);
    }
}
