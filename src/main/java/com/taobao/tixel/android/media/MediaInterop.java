/*
 * Connects a MediaSource to Android's MediaExtractor, MediaMetadataRetriever and MediaPlayer, and
 * builds a MediaMuxer for output. Each setter tries the plain file path first and falls back to
 * the content Uri with its Context. For the extractor, on devices matched by HuaweiDeviceChecker,
 * the Uri is first resolved to a filesystem path, and the Uri itself is used only if that path
 * fails. applyRotation uses the same retriever routing to copy the rotation tag into a MediaFormat
 * on SDK levels below 23.
 */
package com.taobao.tixel.android.media;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.taobao.taopai.media.MediaMuxer;
import com.taobao.taopai.media.ff.IOContext;
import com.taobao.taopai.tracking.AbstractTracker;

import java.io.File;
import java.io.IOException;

import app.media.HuaweiDeviceChecker;
import app.media.LogFacade;
import app.media.UriPathResolver;

public class MediaInterop {

    /**
     * If the file path fails, setExtractorPath logs the error and returns false, so control falls
     * through to the Uri; a source with neither file nor Uri returns without any data source set.
     */
    public static void setExtractorSource(MediaExtractor extractor, MediaSource source) throws IOException {
        if (
            null != source.file
            && setExtractorPath(extractor, source.file.getAbsolutePath())
        ) {
            return;
        }

        if (source.uri != null) {
            String path = null;
            // Off the matched models path stays null, so the isEmpty check below skips straight to
            // the Uri.
            if (HuaweiDeviceChecker.matchesKnownHuaweiModel()) {
                path = UriPathResolver.resolvePath(source.context, source.uri);
            }
            if (!TextUtils.isEmpty(path) && setExtractorPath(extractor, path)) {
                return;
            }
            extractor.setDataSource(source.context, source.uri, null);
        }
    }

    /**
     * Returns false instead of throwing on an empty path or any setDataSource exception, letting
     * callers try another source.
     */
    private static boolean setExtractorPath(MediaExtractor extractor, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            extractor.setDataSource(path);
            return true;
        } catch (Exception e) {
            LogFacade.error("MediaInterop", null, e);
            return false;
        }

    }

    /**
     * A failure on the file path is swallowed silently; with no Uri to fall back on, the retriever
     * stays without a source, and the error surfaces only at the next extractMetadata call.
     */
    public static void setRetrieverSource(MediaMetadataRetriever retriever, MediaSource source) {
        if (null != source.file) {
            try {
                retriever.setDataSource(source.file.getAbsolutePath());
                return;
            } catch (Exception e) {

            }

            if (source.uri != null) {
                retriever.setDataSource(source.context, source.uri);
            }
        } else if (source.uri != null) {
            retriever.setDataSource(source.context, source.uri);
        }
    }

    /**
     * A file-path failure is rethrown as IOException only when there is no Uri; otherwise the Uri
     * is tried and any exception from it propagates.
     */
    public static void setPlayerSource(MediaPlayer player, MediaSource source) throws IOException {
        if (null != source.file) {
            try {
                player.setDataSource(source.file.getAbsolutePath());
                return;
            } catch (Exception e) {
                if (source.uri == null) {
                    throw new IOException(e);
                }
            }

            if (source.uri != null) {
                player.setDataSource(source.context, source.uri);
            }
        } else if (source.uri != null) {
            player.setDataSource(source.context, source.uri);
        }
    }

    /**
     * A File target gets its parent directories created, and a failure to create them is only
     * logged. A Uri target is opened in "w" mode and wrapped in an IOContext, and the source name
     * is handed to the muxer.
     */
    public static MediaMuxer createMuxer(MediaSource source, AbstractTracker tracker, int flags) throws IOException {
        if (source.file != null) {
            File dir = source.file.getParentFile();
            dir.mkdirs();

            if (!dir.isDirectory()) {
                LogFacade.error("MediaInterop", "muxer output directory is not created: %s", dir.getAbsolutePath());
            }

            return new MediaMuxer(source.file.getAbsolutePath(), tracker, flags);
        } else {
            ParcelFileDescriptor fd = source.context.getContentResolver().openFileDescriptor(source.uri, "w");
            IOContext avioContext = new IOContext(fd, true, tracker, flags);
            return new MediaMuxer(avioContext, null, null, source.name, tracker, flags);
        }
    }


    /**
     * Returns without changes on SDK 23 and up, for a missing MIME type, and for any non-video
     * MIME.
     */
    public static void applyRotation(MediaSource source, MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        if (Build.VERSION.SDK_INT >= 23) {
            return;
        }

        if (TextUtils.isEmpty(mime)) {
            return;
        }

        // only video has rotation
        if (!mime.startsWith("video/")) {
            return ;
        }

        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            MediaInterop.setRetrieverSource(retriever, source);

            // The rotation tag is a decimal string such as "90", which parses to 90; a missing or
            // non-numeric tag makes parseInt throw, and the catch leaves the format unchanged.
            format.setInteger(
                MediaFormat.KEY_ROTATION,
                Integer.parseInt(
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                )
            );
        } catch (Exception e) {
            LogFacade.error("MediaInterop", "", e);
        } finally {
            // Released in finally so the retriever is freed even when reading or parsing failed.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
