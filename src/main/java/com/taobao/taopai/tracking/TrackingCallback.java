/*
 * Callback hooks for creating an error reporter, finishing, and failing with a Throwable.
 */
package com.taobao.taopai.tracking;

public interface TrackingCallback {
    void createErrorReporter();

    void onFinish();

    void onError(Throwable throwable);
}
