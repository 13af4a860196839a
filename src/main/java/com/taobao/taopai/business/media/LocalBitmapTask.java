/*
 * Callable that decodes the frame for a request already carrying a path; BitmapLoader.provide
 * wraps it with Single.fromCallable.
 */
package com.taobao.taopai.business.media;

import java.util.concurrent.Callable;

import app.core.FrameRequest;

public final class LocalBitmapTask implements Callable {

    private final FrameRequest request;

    public LocalBitmapTask(FrameRequest req) {
        request = req;
    }

    @Override
    public Object call() throws Exception {
        return BitmapLoader.decodeLocal(request);
    }
}
