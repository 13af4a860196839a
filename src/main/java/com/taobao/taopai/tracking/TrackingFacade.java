/*
 * Gives static entry points that forward error codes and tagged messages to one shared tracker.
 */
package com.taobao.taopai.tracking;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 全局埋点入口
 */

public class TrackingFacade
{
    /**
     * Built once by TrackerFactory during class initialization, so every static call here reaches
     * this same instance.
     */
    public static final AbstractTracker TRACKER = TrackerFactory.createTracker();

    public static final void logErrorCode(int errorCode, @NonNull Throwable exception)
    {
        TRACKER.logErrorCode(errorCode, exception);
    }

    public static void logWithTag(@NonNull @ErrorCode String errorCode, @Nullable String tag, @NonNull String detail)
    {
        TRACKER.logWithTag(errorCode, tag, detail);
    }

    public static void logFormattedWithTag(@NonNull @ErrorCode String errorCode, @Nullable String tag, @NonNull String format, Object... args)
    {
        TRACKER.logFormattedWithTag(errorCode, tag, format, args);
    }
}
