/*
 * Reads a local video file's metadata on a background thread and turns it into a VideoInfo, or
 * null when the file is unusable. doInBackground takes the path as its first argument and passes
 * it to loadVideoInfo. loadVideoInfo wraps extractVideoInfo so that any throwable is logged and
 * becomes a null result. extractVideoInfo opens a MediaMetadataRetriever, requires positive
 * dimensions and a 1:1, 9:16 or 16:9 shape, and releases the retriever in its finally block.
 */
package com.taobao.taopai.business.record.videopicker;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;

import java.io.File;

import app.core.LogUtils2;
import app.core.MediaUtils;

public class LocalVideoInfoTask extends AsyncTask<String, Integer, VideoInfo> {
    /**
     * When this hook is set, the methods that check it forward their arguments through
     * ipc$dispatch and return its result instead of running their own body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public VideoInfo doInBackground(String... params) {
        return loadVideoInfo(params);
    }

    public VideoInfo loadVideoInfo(String... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoInfo) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Lcom/taobao/taopai/business/record/model/VideoInfo;", new Object[]{this, params});
        }
        // Only the first argument is read, and this happens outside the try, so calling with no
        // arguments throws ArrayIndexOutOfBoundsException here.
        String path = params[0];
        try {
            return extractVideoInfo(path);
        } catch (Throwable ex) {
            LogUtils2.logError("TrackMetadata1", "", ex);
            return null;
        }
    }

    private VideoInfo extractVideoInfo(String path) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/record/model/VideoInfo;", new Object[]{this, path});
        }
        if (!MediaUtils.isFileReadable(path)) {
            return null;
        }
        long length = new File(path).length();
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            // extractMetadata returns null for a missing key, and parsing null throws
            // NumberFormatException, which loadVideoInfo turns into a null result.
            final int vWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            final int vHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            final long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            final int rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (!(vWidth > 0 && vHeight > 0)) {
                LogUtils2.logWarn("TrackMetadata1", "Local video with size=%dx%d not support", vWidth, vHeight);
                return null;
            }
            // Shapes match only within 0.0001 of width/height. 1080x1920 gives 0.5625 and ratio 1,
            // 1920x1080 gives 1.7778 and ratio 4, and 1080x1350 gives 0.8 and is rejected.
            // Rotation does not change the match here, unlike in fillMetadata.
            final double subRatio = vWidth * 1d / vHeight;
            int ratio;

            if (Math.abs(subRatio - 1d) < 0.0001d) {
                ratio = 2; // 1:1
            } else if (Math.abs(subRatio - 0.5625d) < 0.0001d) {
                ratio = 1; // 9:16
            } else if (Math.abs(subRatio - 1.7777777777777777d) < 0.0001d) {
                ratio = 4; // 16:9
            } else {
                ratio = -1;
            }
            if (ratio == -1) {
                LogUtils2.logWarn("TrackMetadata1", "Local video with ratio: " + subRatio + " not support");
                return null;
            }
            if (new File(path).length() == 0) {
                return null;
            }
            VideoInfo videoInfo = new VideoInfo(path);
            videoInfo.setTime(0);
            videoInfo.setDuration(duration);
            // Width and height are stored as the measured size.
            videoInfo.setWidth(vWidth);
            videoInfo.setHeight(vHeight);
            videoInfo.setRatioType(ratio);
            videoInfo.setRotation(rotation);
            return videoInfo;
        } finally {
            mmr.release();
        }
    }
}
