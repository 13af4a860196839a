/*
 * Builds a VideoInfo for a single video file on an AsyncTask worker thread. doInBackground passes
 * its arguments (path, Context, video id string) to loadVideoInfo. loadVideoInfo calls
 * parseVideoInfo and turns any Throwable into a logged error and a null result. parseVideoInfo
 * reads width, height, duration and rotation through MediaMetadataRetriever, rejects non-positive
 * sizes and empty files, and classifies the aspect ratio as LocalVideoScanner.fillRatioAndRotation
 * does.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;

import java.io.File;

import app.media.Logger7;
import app.media.MediaFiles2;

/**
 * 加载指定路径文件的VideoInfo
 */
public class VideoInfoLoadTask extends AsyncTask {

    public static transient volatile IpChange $ipChange;
    @Override
    public Object doInBackground(Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, args});
        }
        return loadVideoInfo(args);
    }

    public VideoInfo loadVideoInfo(Object... objects) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoInfo)ipChange.ipc$dispatch("a.([Ljava/lang/Object;)Lcom/taobao/taopai/business/record/model/VideoInfo;", new Object[]{this, objects});
        }
        // Arguments are positional: a String path, a Context, and a String id that may be null or
        // empty. A missing or mistyped argument throws here, before the try below.
        String path = (String) objects[0];
        Context context = (Context) objects[1];
        String videoId = (String) objects[2];
        VideoInfo info = null;
        // Any failure, including an unopenable source or an absent metadata key, ends as a logged
        // error and a null VideoInfo.
        try {
            info = parseVideoInfo(path, context, videoId);
        } catch (Throwable throwable) {
            Logger7.logError("TrackMetadata1", "", throwable);
        }
        return info;
    }

    private VideoInfo parseVideoInfo(String path, Context context, String videoId) throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (VideoInfo)ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Context;Ljava/lang/String;)Lcom/taobao/taopai/business/record/model/VideoInfo;", new Object[]{this, path, context, videoId});
        }
        VideoInfo vid;
        // An unreadable path returns null here, so the id-based fallback below is only reached for
        // paths this check accepts.
        if (!MediaFiles2.isReadableFile(path)) {
            return null;
        }
        long videoSize = new File(path).length();

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int width;
        int height;
        int rotation;
        long duration;
        try {
            if (!TextUtils.isEmpty(path)) {
                // If the retriever rejects the path and an id is given, the MediaStore content URI
                // with that id appended is tried instead. With no id, the retriever has no source
                // and the metadata reads below throw.
                try {
                    retr.setDataSource(path);
                } catch (Exception e) {
                    if (!TextUtils.isEmpty(videoId)) {
                        retr.setDataSource(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(videoId).build());
                    }
                }
            } else {
                if (!TextUtils.isEmpty(videoId)) {
                    if (!TextUtils.isEmpty(videoId)) {
                        retr.setDataSource(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(videoId).build());
                    }
                }
            }

            // Each value is parsed without a null check, so a file missing any of these keys
            // throws NumberFormatException, which loadVideoInfo turns into null.
            width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            rotation = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));

        } finally {
            // Runs even when parsing throws, so the retriever is released on every path.
            retr.release();
        }

        if (width <= 0 || height <= 0) {
            Logger7.logWarning("TrackMetadata1", "Local video with size=%dx%d not support",
                width, height);
            return null;
        } else {

            // classify the aspect ratio; 9:16 and 16:9 swap when rotated by 90 or 270
            int rod;
            // Example: 1920x1080 gives 1.778, within 0.023 of 16:9, so type 4, or 1 at rotation 90
            // or 270. 1000x1000 gives 2, and 1440x1080 (1.333) gives -1.
            double ratio = width * 1.0 / height;
            if (Math.abs(ratio - 1.0) < 0.023) {
                rod = 2;
            } else if (Math.abs(ratio - 9d / 16) < 0.023) {
                rod = rotation == 90 || rotation == 270 ? 4 : 1;
            } else if (Math.abs(ratio - 16d / 9) < 0.023) {
                rod = rotation == 90 || rotation == 270 ? 1 : 4;
            } else {
                rod = -1;
            }

            if (new File(path).length() == 0) {
                return null;
            }
            vid = new VideoInfo(path);
            // The added time is 0 here, whereas scanned videos carry their DATE_ADDED value.
            vid.setTime(0);
            vid.setDuration(duration);
            vid.setWidth(width);
            vid.setHeight(height);
            vid.setRatioType(rod);
            vid.setRotation(rotation);
            if (!TextUtils.isEmpty(videoId)) {
                // A non-numeric id makes parseLong throw, which loadVideoInfo catches, returning
                // null.
                vid.videoId = Long.parseLong(videoId);
            }
            return vid;
        }
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code; no
     * superclass method is ever resolved.
     */
    public static Object ipc$super(VideoInfoLoadTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/videopicker/o"));
    }

}
