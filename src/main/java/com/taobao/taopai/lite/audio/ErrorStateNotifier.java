/*
 * A Runnable that, when run, makes its AudioRecordViewModel send the error-state property changes
 * to its observers.
 */
package com.taobao.taopai.lite.audio;

public class ErrorStateNotifier implements Runnable {
    private final AudioRecordViewModel viewModel;

    public ErrorStateNotifier(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        AudioRecordViewModel.notifyErrorStateFor(viewModel);
    }
}
