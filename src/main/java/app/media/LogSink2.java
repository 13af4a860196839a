/*
 * Receives log records at four levels, each with a tag, a message and an optional throwable;
 * Logger7 forwards to the one set, and TLogSink is one implementation.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * API for Logger consumers.
 */
public interface LogSink2
{
    void logDebug(@NonNull String tag, @NonNull String message, @Nullable Throwable th);

    void logInfo(@NonNull String tag, @NonNull String message, @Nullable Throwable th);

    void logWarning(@NonNull String tag, @NonNull String message, @Nullable Throwable th);

    void logError(@NonNull String tag, @NonNull String message, @Nullable Throwable th);

}
