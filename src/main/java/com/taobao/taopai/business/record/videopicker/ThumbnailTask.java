package com.taobao.taopai.business.record.videopicker;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaSource;

import app.core.FrameRetriever;

/**
 * ThumbnailLoader's task: reads the source's frame at each time (in microseconds), scaled so that
 * its longer side is at most cx, and hands each to the listener on the main thread with its
 * index. A frame that cannot be read is handed on as null. Its result tells whether every frame
 * was read.
 */
class ThumbnailTask extends AsyncTask<String, Bitmap, Boolean> {

    private final MediaSource source;
    private final long[] times;
    private final int cx;
    private final ThumbnailLoader.ThumbnailListener listener;
    private int index;

    ThumbnailTask(MediaSource source, long[] times, int cx, ThumbnailLoader.ThumbnailListener listener) {
        this.source = source;
        this.times = times;
        this.cx = cx;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean complete = true;
        try {
            MediaInterop.setRetrieverSource(retriever, source);
            for (long time : times) {
                if (isCancelled()) {
                    return false;
                }
                Bitmap frame = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame != null) {
                    frame = FrameRetriever.scaleBitmap(frame, cx);
                }
                complete &= frame != null;
                publishProgress(frame);
            }
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return complete;
    }

    @Override
    protected void onProgressUpdate(Bitmap... frames) {
        listener.onThumbnailLoaded(index++, frames[0]);
    }
}
