/*
 * Carries one progress value from the pipeline thread to the callback handler, where run hands it
 * to the transcoder's onProgress.
 */
package com.taobao.taopai.media;

public final class ProgressRunnable implements Runnable {

    private final MediaTranscoder transcoder;

    private final float progress;

    public ProgressRunnable(MediaTranscoder transcoder, float progress) {
        this.transcoder = transcoder;
        this.progress = progress;
    }

    @Override
    public void run() {
        transcoder.onProgress(progress);
    }
}
