/*
 * Reads a local video's width, height, duration and rotation through MediaMetadataRetriever and
 * packs them into a VideoInfo with a ratio class. It returns null when the file is unreadable, the
 * duration could not be read, or either dimension is not positive.
 */
package com.taobao.taopai.business.util;

import android.media.MediaMetadataRetriever;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;

import app.core.LogUtils2;
import app.core.MediaUtils;

public class VideoInfoUtils {

    public static transient volatile IpChange $ipChange;

    public static VideoInfo getVideoInfo(String videoPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/record/model/VideoInfo;", new Object[]{videoPath});
        }
        if (!MediaUtils.isFileReadable(videoPath)) {
            return null;
        }
        int width = 0;
        int height = 0;
        long duration = -1;
        int rotation = 0;
        // Fields are parsed in order, so an exception stops at the failing key and leaves later
        // values at their defaults; because duration starts at -1, any failure up to and including
        // the duration read makes the method return null, while a failure reading rotation keeps
        // rotation 0.
        MediaMetadataRetriever mMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMetadataRetriever.setDataSource(videoPath);
            width = Integer.parseInt(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = Long.parseLong(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            LogUtils2.logError("CompletionUtils", "doInBackground: local=" + mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            rotation = Integer.parseInt(mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception ignored) {
            LogUtils2.logError("CompletionUtils", "", ignored);
        } finally {
            // The retriever is released even after a failed read; an exception from release itself
            // is swallowed so it cannot replace the result.
            try {
                mMetadataRetriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        // durationLimitMillis only appears in the warning text; the check itself is duration < 0.
        int durationLimitMillis = 0;
        if (duration < 0) { //时间效验
            LogUtils2.logWarn("CompletionUtils", "Local video %s with duration=%d not in [%d, inf]", videoPath, duration, durationLimitMillis);
            return null;
        } else if (width > 0 && height > 0) { //大小效验
            // ratioType is chosen by closeness of width/height to 1, 0.5625 or 16/9 within 0.023,
            // and stays -1 otherwise. For 1080x1920, r is 0.5625, giving 1, or 4 when rotation is
            // 90 or 270; 1920x1080 gives the reverse.
            double r = 1.0 * width / height;
            int ratioType = -1;
            //根据比例判断ratioType
            double sepLimit = 0.023d;
            if (Math.abs(r - 1) < sepLimit) {
                ratioType = 2;
            } else if (Math.abs(r - 0.5625) < sepLimit) {
                ratioType = (rotation == 90 || rotation == 270) ? 4 : 1;
            } else if (Math.abs(r - 16d / 9) < sepLimit) {
                ratioType = (rotation == 90 || rotation == 270) ? 1 : 4;
            }
            VideoInfo videoInfo = new VideoInfo(videoPath);
            videoInfo.setDuration(duration);
            videoInfo.setWidth(width);
            videoInfo.setHeight(height);
            videoInfo.setRatioType(ratioType);
            videoInfo.setRotation(rotation);
            return videoInfo;
        } else {
            LogUtils2.logWarn("CompletionUtils", "Local video with size=%dx%d not support", width, height);
            return null;
        }
    }
}
