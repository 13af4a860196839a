/*
 * Routes a MediaSource2 into Android media components or a muxer. Each setSource overload prefers
 * the source's file path and otherwise uses its content URI with the source's context. When both
 * are null, the target gets no data source. createMuxer writes either to the file, after trying to
 * create its parent directories, or to a writable file descriptor opened on the URI.
 */
package app.core;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.ParcelFileDescriptor;

import com.taobao.taopai.media.MediaMuxer;
import com.taobao.taopai.media.ff.IOContext;

import java.io.File;
import java.io.IOException;

public class MediaSourceLoader {
    public static void setSource(final MediaExtractor extractor, final MediaSource2 source) throws IOException {
        if (source.file != null) {
            extractor.setDataSource(source.file.getAbsolutePath());
        }
        else if (source.uri != null) {
            extractor.setDataSource(source.context, source.uri, null);
        }
    }

    public static void setSource(final MediaMetadataRetriever extractor, final MediaSource2 source) {
        if (source.file != null) {
            extractor.setDataSource(source.file.getAbsolutePath());
        }
        else if (source.uri != null) {
            extractor.setDataSource(source.context, source.uri);
        }
    }

    public static void setSource(final MediaPlayer player, final MediaSource2 source) throws IOException {
        if (source.file != null) {
            player.setDataSource(source.file.getAbsolutePath());
        }
        else if (source.uri != null) {
            player.setDataSource(source.context, source.uri);
        }
    }

    public static MediaMuxer createMuxer(final MediaSource2 source) throws IOException {
        if (null != source.file) {
            final File directory = source.file.getParentFile();
            // The mkdirs result is not checked. A missing directory is only logged below, and the
            // muxer is still constructed.
            directory.mkdirs();
            if (!directory.isDirectory()) {
                LogUtils2.logError("MediaInterop", "muxer output directory is not created: %s", directory.getAbsolutePath());
            }
            return new MediaMuxer(source.file.getAbsolutePath());
        }
        else {
            // With no file set, both context and uri are dereferenced here. The descriptor is
            // opened in write mode before it is wrapped in IOContext.
            final ParcelFileDescriptor fd = source.context.getContentResolver().openFileDescriptor(source.uri, "w");
            final IOContext io = new IOContext(fd, true);
            return new MediaMuxer(io, null, null, source.flags);
        }
    }
}
