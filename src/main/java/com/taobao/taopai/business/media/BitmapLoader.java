/*
 * Supplies video frames as Bitmaps for frame requests. A request that carries its own path is
 * decoded directly through LocalBitmapTask. A request without one waits for the configured path
 * source; PathMapper then writes that path into the request and decodes it through
 * RemoteBitmapTask. Both routes end in decodeBitmap, run on the shared thread pool and deliver
 * their result on the main thread.
 */
package com.taobao.taopai.business.media;

import android.graphics.Bitmap;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

import app.core.FrameProvider;
import app.core.FrameRequest;
import app.core.FrameRetriever;
import app.core.MainThreadScheduler2;
import app.core.SchedulerHolder;

public class BitmapLoader implements FrameProvider {

    private Single<String> pathSource;

    /**
     * Where frames of requests without a path are taken from (the session's video track path).
     */
    public void setSource(Single<String> pathSource) {
        this.pathSource = pathSource;
    }

    @Override
    public Single<Bitmap> provide(FrameRequest req) {
        final Single<Bitmap> frame;

        // without a path, wait for the path source before decoding
        if (req.path == null) {
            // pathSource must be set before a request without a path arrives, since this branch
            // dereferences it.
            frame = pathSource
                .cache()
                .flatMap(new PathMapper(req));
        }
        else {
            frame = Single.fromCallable(new LocalBitmapTask(req));
        }

        // subscribeOn moves the decode, and the wait for the path, off the caller's thread;
        // observeOn hands the Bitmap or error back on the main thread.
        return frame
            .subscribeOn(SchedulerHolder.THREAD_POOL)
            .observeOn(MainThreadScheduler2.mainThread());
    }

    public static final SingleSource prepareRequest(FrameRequest req, String path)
        throws Exception
    {
        // This writes the resolved path into the caller's own request object, so a later provide
        // call with that same request takes the direct branch.
        req.path = path;
        return Single.fromCallable(new RemoteBitmapTask(req));
    }

    public static final Bitmap decodeRemote(FrameRequest req) throws Exception {
        return decodeBitmap(req);
    }

    public static final Bitmap decodeLocal(FrameRequest req) throws Exception {
        return decodeBitmap(req);
    }

    public void setPathSource(Single<String> pathSource) {
        this.pathSource = pathSource;
    }

    private static Bitmap decodeBitmap(FrameRequest req) throws Exception {
        // timeUs is converted to milliseconds with truncation, so 1,500,999 µs becomes 1500 ms;
        // height is passed before width.
        return FrameRetriever.getVideoFrameWithOption(
            req.path,
            TimeUnit.MICROSECONDS.toMillis(req.timeUs),
            req.height,
            req.width);
    }
}
