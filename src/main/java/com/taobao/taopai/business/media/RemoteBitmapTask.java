/*
 * Callable that decodes the frame once prepareRequest has filled in the path; it ends in the same
 * decodeBitmap as LocalBitmapTask.
 */
package com.taobao.taopai.business.media;

import java.util.concurrent.Callable;

import app.core.FrameRequest;

public final class RemoteBitmapTask implements Callable {

    private final FrameRequest request;

    public RemoteBitmapTask(FrameRequest req) {
        request = req;
    }

    @Override
    public Object call() throws Exception {
        return BitmapLoader.decodeRemote(request);
    }
}
