/*
 * Reporter contract that exposes EncoderCallbacks and logs messages and failures, where the
 * Throwable and File may be null.
 */
package com.taobao.taopai.tracking;

import android.support.annotation.Nullable;

import java.io.File;

public interface TrackingReporter {
    EncoderCallbacks getEncoderListener();

    void logMessage(final String message);

    void logFailure(final @Nullable Throwable throwable, final @Nullable File file);
}
