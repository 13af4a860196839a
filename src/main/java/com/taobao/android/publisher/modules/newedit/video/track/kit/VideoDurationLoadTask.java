package com.taobao.android.publisher.modules.newedit.video.track.kit;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import app.media.ConvertUtils;

/**
 * Reads the kit's video's length (ms) off the main thread, then lays the frame strip out for it
 * (a second a frame).
 */
public class VideoDurationLoadTask extends AsyncTask<Void, Void, Long> {

    private final VideoTrackTimelineKit kit;

    public VideoDurationLoadTask(VideoTrackTimelineKit kit) {
        this.kit = kit;
    }

    @Override
    protected Long doInBackground(Void... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(VideoTrackTimelineKit.sourcePath(kit));
            return ConvertUtils.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0L);
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(Long duration) {
        VideoTrackTimelineKit.initializeData(kit, duration);
    }
}
