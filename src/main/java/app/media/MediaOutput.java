/*
 * Closeable media output that takes tracks by encoder index and format, reports formats and errors
 * through optional callbacks, and exposes a ByteBufferSink. Its close is declared again without
 * the checked IOException that Closeable allows.
 */
package app.media;

import android.media.MediaFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Closeable;

public interface MediaOutput extends Closeable {
    void addTrack(int encoder, @NonNull MediaFormat format);
    void setFormatCallback(@Nullable FormatCallback<MediaOutput, MediaFormat> callback);
    void setErrorCallback(@Nullable TriConsumer<MediaOutput, MediaFormat, Throwable> callback);
    void setEnabled(boolean enabled);
    ByteBufferSink getSink();

    @Override
    void close();

    void prepare();
    void finish();

    @Nullable
    MediaFormat getFormat();
}
