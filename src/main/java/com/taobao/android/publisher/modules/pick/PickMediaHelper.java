/*
 * Converts between the picker library's media objects and the publisher's UgcPic and UgcVideo, and
 * checks videos before use. Both video checks read width, height and rotation metadata with
 * MediaMetadataRetriever and turn the size through a rotated rectangle. They store the result on
 * the UgcVideo and accept only a height/width ratio from 0.4 to 2.2. isValidVideoWithCover also
 * saves a frame as the video's cover. findLocalMedia scans the default bucket for a local item
 * with a given path.
 */
package com.taobao.android.publisher.modules.pick;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcVideo;

import app.media.ConvertUtils;
import app.media.MediaBucketHelper;
import app.media.MediaFileUtils;

public class PickMediaHelper {
    public static final String KEY_SELECTED_PIC = "key_selected_pic";

    /**
     * Returns false for a missing file, unreadable metadata, a zero dimension or an out-of-range
     * ratio; localWidth and localHeight are written before the ratio test, so they are set even
     * when the result is false.
     */
    public static boolean isVideoRatioValid(UgcVideo video) {
        String localPath = video.localPath;
        if (!MediaFileUtils.fileExists(localPath)) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            // 18: video width, 19: video height, 24: video rotation
            int width = ConvertUtils.parseInt(retriever.extractMetadata(18), 0);
            int height = ConvertUtils.parseInt(retriever.extractMetadata(19), 0);
            int rotation = ConvertUtils.parseInt(retriever.extractMetadata(24), 0);
            // The bounding box of the rotated rectangle swaps the sides for quarter turns:
            // 1920x1080 with rotation 90 becomes 1080 wide and 1920 tall, a ratio of about 1.78.
            if (rotation != 0) {
                RectF rect = new RectF(0.0f, 0.0f, width, height);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                matrix.mapRect(rect);
                width = (int) rect.width();
                height = (int) rect.height();
            }
            video.localWidth = width;
            video.localHeight = height;
            // accept a height/width ratio between 0.4 and 2.2
            boolean valid = false;
            // Missing metadata parses to the default 0, and this guard makes such a video invalid
            // instead of dividing by zero.
            if (width > 0 && height > 0) {
                float floatHeight = (float) height;
                float f = floatHeight / width;
                // For example, 720 wide by 1800 tall gives 2.5, above 2.2, so the video is
                // rejected.
                if (f <= 2.2f && f >= 0.4f) {
                    valid = true;
                }
            }
            return valid;
        } catch (Exception e) {
            return false;
        } finally {
            // The retriever is released on every return path; an IOException from release is
            // ignored so it cannot replace the computed result.
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * Only identity, path, duration and name are copied; size and cover stay unset until one of
     * the video checks fills them.
     */
    public static UgcVideo toUgcVideo(VideoMedia v) {
        UgcVideo video = new UgcVideo();
        video.videoId = v.id;
        video.bucketId = v.bucketId;
        video.localPath = v.path;
        video.duration = v.duration;
        video.displayName = v.displayName;
        return video;
    }

    /**
     * Decoding with inJustDecodeBounds reads only the image's size without loading its pixels; the
     * EXIF rotation is stored separately, so width and height are the raw, unrotated values.
     */
    public static UgcPic toUgcPic(ImageMedia img) {
        UgcPic pic = new UgcPic();
        pic.setOriginPath(img.path);
        pic.setFolder(img.displayName);
        // The source tag depends only on whether the path contains "TaobaoPic"; every other path
        // gets the album tag.
        pic.setFrom(img.path.contains("TaobaoPic") ? "Camera" : "Ablum");
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(img.path, option);
        pic.setWidth(option.outWidth);
        pic.setHeight(option.outHeight);
        pic.setRotate(MediaFileUtils.getExifRotation(img.path));
        return pic;
    }

    /**
     * The older picker's photos (TMImlabPhotoData) and picks (UgcPic) as the gallery lists them:
     * UGCGalleryActivity shows ImageMedia and matches the picks to the photos by path.
     */
    public static ArrayList<ImageMedia> toImageMedias(List<TMImlabPhotoData> photos) {
        ArrayList<ImageMedia> medias = new ArrayList<ImageMedia>();
        for (TMImlabPhotoData photo : photos) {
            ImageMedia img = new ImageMedia();
            img.id = photo.imageId;
            img.bucketId = photo.bucketId;
            img.path = photo.path;
            img.displayName = photo.folder;
            img.width = photo.width;
            img.height = photo.height;
            medias.add(img);
        }
        return medias;
    }

    /**
     * Only path, folder and size are copied, so id and bucketId keep their defaults and the float
     * sizes are truncated by the int cast.
     */
    public static ArrayList<ImageMedia> picsToImageMedias(List<UgcPic> pics) {
        ArrayList<ImageMedia> medias = new ArrayList<ImageMedia>();
        for (UgcPic pic : pics) {
            ImageMedia img = new ImageMedia();
            img.path = pic.getOriginPath();
            img.displayName = pic.getFolder();
            img.width = (int) pic.getWidth();
            img.height = (int) pic.getHeight();
            medias.add(img);
        }
        return medias;
    }

    /**
     * Lists the default bucket and returns the first LocalMedia whose path equals the argument. It
     * returns null when there is no default bucket or no match, and each call scans the whole list
     * again.
     */
    public static Media findLocalMedia(Context context, String path) {
        MediaBucket bucket = MediaBucketHelper.getDefaultBucket(context);
        if (bucket == null) {
            return null;
        }
        for (Media media : MediaBucketHelper.listMedia(context, bucket, 0)) {
            if ((media instanceof LocalMedia) && TextUtils.equals(path, ((LocalMedia) media).path)) {
                return media;
            }
        }
        return null;
    }

    /**
     * Runs the same ratio check as isVideoRatioValid, but first saves a frame with getFrameAtTime
     * and stores its path as localCoverPath. The cover is therefore written even for a video that
     * then fails the ratio, and a failure while saving it makes the method return false.
     */
    public static boolean isValidVideoWithCover(Context context, UgcVideo video) {
        String localPath = video.localPath;
        if (!MediaFileUtils.fileExists(localPath)) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath);
            // 18: video width, 19: video height, 24: video rotation
            int width = ConvertUtils.parseInt(retriever.extractMetadata(18), 0);
            int height = ConvertUtils.parseInt(retriever.extractMetadata(19), 0);
            int rotation = ConvertUtils.parseInt(retriever.extractMetadata(24), 0);
            video.localCoverPath = MediaFileUtils.saveBitmap(context, retriever.getFrameAtTime());
            if (rotation != 0) {
                RectF rect = new RectF(0.0f, 0.0f, width, height);
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                matrix.mapRect(rect);
                width = (int) rect.width();
                height = (int) rect.height();
            }
            video.localWidth = width;
            video.localHeight = height;
            // accept a height/width ratio between 0.4 and 2.2
            boolean valid = false;
            if (width > 0 && height > 0) {
                float floatHeight = (float) height;
                float f = floatHeight / width;
                if (f <= 2.2f && f >= 0.4f) {
                    valid = true;
                }
            }
            return valid;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
