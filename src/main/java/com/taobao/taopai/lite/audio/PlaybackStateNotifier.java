/*
 * A Runnable that, when run, makes its AudioRecordViewModel send the playback-state property
 * changes to its observers.
 */
package com.taobao.taopai.lite.audio;

public class PlaybackStateNotifier implements Runnable {
    private final AudioRecordViewModel viewModel;

    public PlaybackStateNotifier(AudioRecordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        AudioRecordViewModel.notifyPlaybackStateFor(viewModel);
    }
}
