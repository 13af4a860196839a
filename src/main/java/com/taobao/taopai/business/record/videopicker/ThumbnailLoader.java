/*
 * Builds an AsyncTask that extracts thumbnails at given microsecond times and reports each one to
 * a ThumbnailListener. Nothing runs until start(), and cancel() stops the task. When there are no
 * times, or the device is below API 21, no task is made and both calls do nothing.
 */
package com.taobao.taopai.business.record.videopicker;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.taobao.tixel.android.media.MediaSource;

import io.reactivex.functions.Cancellable;

public class ThumbnailLoader implements Cancellable {

    private AsyncTask<String, Bitmap, Boolean> task;

    public ThumbnailLoader(MediaSource source, long[] times, int cx, ThumbnailListener listener) {
        prepare(source, times, cx, listener);
    }

    /**
     * count frames evenly spaced from start (inclusive) to end, in microseconds.
     */
    public ThumbnailLoader(MediaSource source, long start, long end, int count, int cx, ThumbnailListener listener) {
        final long[] times = new long[Math.max(count, 0)];
        for (int i = 0; i < times.length; i++) {
            // Times step from start toward end, with end excluded: start 0, end 1,000,000 and
            // count 4 give 0, 250000, 500000 and 750000. A count of 0 or less gives an empty
            // array, so the division never runs.
            times[i] = start + (end - start) * i / count;
        }
        prepare(source, times, cx, listener);
    }

    public void prepare(MediaSource source, long[] times, int cx, ThumbnailListener listener) {
        if (times.length <= 0) {
            return;
        }
        // Thumbnails are only extracted on API 21 and above
        if (Build.VERSION.SDK_INT >= 21) {
            task = new ThumbnailTask(source, times, cx, listener);
        }
    }

    public void start() {
        if (task != null) {
            // An AsyncTask can execute only once, so a second start() on the same loader throws.
            task.execute();
        }
    }

    @Override
    public void cancel() {
        if (task != null) {
            task.cancel(true);
        }
    }

    public interface ThumbnailListener {
        void onThumbnailLoaded(int i, Bitmap bitmap);
    }
}
