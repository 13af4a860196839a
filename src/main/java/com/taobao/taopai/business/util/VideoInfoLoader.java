/*
 * Reads a local video's width, height, duration and rotation with MediaMetadataRetriever and packs
 * them into a VideoInfo with a ratio type, or returns null when the file is not readable or the
 * size or duration is unusable. A parse failure is logged and leaves the later fields at their
 * start values; the checks below then give null, except when only rotation fails, which leaves
 * rotation at 0.
 */
package com.taobao.taopai.business.util;

import android.media.MediaMetadataRetriever;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;

import app.media.Logger7;
import app.media.MediaFiles2;

public class VideoInfoLoader {
    public static transient volatile IpChange $ipChange;

    public static VideoInfo loadVideoInfo(String local) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/record/model/VideoInfo;", new Object[]{local});
        }
        if (!MediaFiles2.isReadableFile(local)) {
            return null;
        }

        // get width/height/duration/rotation
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // -1 marks a duration that was not read and fails the duration check below.
        long duration = -1;
        int width = 0;
        int height = 0;
        int rotation = 0;

        try {
            retriever.setDataSource(local);
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Logger7.logError("CompletionUtils", "doInBackground: local=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            Logger7.logError("CompletionUtils", "", e);
        } finally {
            try {
                // Released on both the success and the failure path; an error during release is
                // swallowed so it cannot hide the result.
                retriever.release();
            } catch (Exception e) {
                // Ignore failures while cleaning up.
            }
        }

        // check duration
        int minDuration = 0;
        // With minDuration 0, only a negative duration, such as the -1 left when parsing fails, is
        // rejected; a zero-length video passes.
        if (duration < minDuration) {
            Logger7.logWarning("CompletionUtils", "Local video %s with duration=%d not in [%d, inf]", local, duration, minDuration);
            return null;
        }

        // check width/height
        if (width <= 0 || height <= 0) {
            Logger7.logWarning("CompletionUtils", "Local video with size=%dx%d not support", width, height);
            return null;
        }

        // check ratio-type
        int ratioType = -1;
        // Ratio type 2 is square, 1 and 4 are the two 16:9 shapes, and -1 is anything else, each
        // matched within 0.023 of width/height. Example: 720x1280 gives 0.5625, which is 9/16, so
        // type 1 with no rotation and 4 when rotated 90 or 270; 1280x720 gives the reverse.
        double ratio = 1.0d * width / height;
        double ratioTolerance = 0.023d;
        if (Math.abs(ratio - 1) < ratioTolerance) {
            ratioType = 2;
        } else if (Math.abs(ratio - (9f / 16)) < ratioTolerance) {
            if (rotation == 90 || rotation == 270) {
                ratioType = 4;
            } else {
                ratioType = 1;
            }
        } else if (Math.abs(ratio - (16d / 9)) < ratioTolerance) {
            if (rotation == 90 || rotation == 270) {
                ratioType = 1;
            } else {
                ratioType = 4;
            }
        }

        VideoInfo result = new VideoInfo(local);
        result.setDuration(duration);
        result.setWidth(width);
        result.setHeight(height);
        result.setRatioType(ratioType);
        result.setRotation(rotation);

        return result;
    }
}
