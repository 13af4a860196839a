/*
 * Abstract logging backend with five levels, each taking a tag, a message and an optional
 * Throwable; LogFacade holds one instance and sends all its output through these methods.
 */
package app.media;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class Logger8 {
    public static transient volatile IpChange $ipChange;

    public abstract void debug(@NonNull String tag, @NonNull String message, @Nullable Throwable error);

    public abstract void error(@NonNull String tag, @NonNull String message, @Nullable Throwable error);

    public abstract void info(@NonNull String tag, @NonNull String message, @Nullable Throwable error);

    public abstract void verbose(@NonNull String tag, @NonNull String message, @Nullable Throwable error);

    public abstract void warn(@NonNull String tag, @NonNull String message, @Nullable Throwable error);
}
