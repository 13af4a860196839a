/*
 * Wraps VideoPickerActivity.reloadVideos for one activity in a Runnable, so a reload can be posted
 * or run later.
 */
package com.taobao.taopai.business.record.videopicker;

public class ReloadRunnable implements Runnable {

    private final VideoPickerActivity activity;

    public ReloadRunnable(VideoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoPickerActivity.reloadVideos(activity);
    }
}
