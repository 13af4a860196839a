/*
 * Decodes video frame thumbnails as RxJava Singles. decode picks one of two routes: a request that
 * already has a sourcePath is read directly through SyncFrameCallable; otherwise the path source
 * is awaited, the emitted path is written into the request, and the frame is read through
 * AsyncFrameCallable. Both routes end in readFrame, which asks MediaMetadataHelper for the bitmap;
 * the work runs on the thread-pool scheduler and the result is delivered on the main thread.
 * setPathSource has to be called before a request without a sourcePath reaches decode.
 */
package com.taobao.taopai.business.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.android.media.MediaMetadataHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.concurrent.TimeUnit;

import app.media.FrameDecoder;
import app.media.FrameRequest;
import app.core.MainThreadScheduler2;
import app.media.AsyncTaskSchedulers;

public class ThumbnailLoader implements FrameDecoder {

    public static transient volatile IpChange $ipChange;

    /**
     * Supplies the media path for requests that lack one; cache() is applied on each decode call,
     * so the caching wrapper is not shared between calls.
     */
    private Single<String> pathSource;

    @Override
    public Single<Bitmap> decode(FrameRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Single<Bitmap>) ipChange.ipc$dispatch("a.(Ltb/fvh;)Lio/reactivex/ah;", new Object[]{this, request});
        }
        // With no sourcePath this branch needs pathSource, which is null until setPathSource runs.
        if (request.sourcePath == null) {
            return pathSource.cache()
                             .flatMap(new PathToFrameFunction(request))
                             .subscribeOn(AsyncTaskSchedulers.THREAD_POOL)
                             .observeOn(MainThreadScheduler2.mainThread());
        }
        return Single.fromCallable(new SyncFrameCallable(request))
                 .subscribeOn(AsyncTaskSchedulers.THREAD_POOL)
                 .observeOn(MainThreadScheduler2.mainThread());
    }


    /**
     * Mutates the caller's request so the later read uses the new path; if the same request object
     * is passed to decode again, it takes the sourcePath branch.
     */
    private static SingleSource resolvePath(FrameRequest request, String newPath) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SingleSource) ipChange.ipc$dispatch("b.(Ltb/fvh;Ljava/lang/String;)Lio/reactivex/an;", new Object[]{request, newPath});
        }
        request.sourcePath = newPath;
        return Single.fromCallable(new AsyncFrameCallable(request));
    }


    private static Bitmap decodeFrameAsync(FrameRequest request) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("f.(Ltb/fvh;)Landroid/graphics/Bitmap;", new Object[]{request});
        }
        return readFrame(request);
    }

    /**
     * Same body as decodeFrameAsync; both end in readFrame, and each has its own hook dispatch.
     */
    private static Bitmap decodeFrameSync(FrameRequest request) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("e.(Ltb/fvh;)Landroid/graphics/Bitmap;", new Object[]{request});
        }
        return readFrame(request);
    }

    public void setPathSource(Single<String> pathSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/ah;)V", new Object[]{this, pathSource});
            return;
        }

        this.pathSource = pathSource;
    }

    /**
     * The timestamp is treated as microseconds and converted to milliseconds, e.g. 1500000 becomes
     * 1500; height is passed before width in this call.
     */
    private static Bitmap readFrame(FrameRequest request) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("d.(Ltb/fvh;)Landroid/graphics/Bitmap;", new Object[]{request});
        }

        return MediaMetadataHelper.getFrameBitmap(request.sourcePath, TimeUnit.MICROSECONDS.toMillis(request.timestamp), request.height, request.width);
    }


    /**
     * Any Throwable, including a checked one from resolvePath, goes through rethrow, which throws
     * the same object without wrapping.
     */
    public static SingleSource loadFromPath(FrameRequest request, String newPath) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (SingleSource) ipChange.ipc$dispatch("a.(Ltb/fvh;Ljava/lang/String;)Lio/reactivex/an;", new Object[]{request, newPath});
            }
            return resolvePath(request, newPath);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    public static Bitmap loadFrameSync(FrameRequest request) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Bitmap) ipChange.ipc$dispatch("b.(Ltb/fvh;)Landroid/graphics/Bitmap;", new Object[]{request});
            }
            return decodeFrameSync(request);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    public static Bitmap loadFrameAsync(FrameRequest request) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Bitmap) ipChange.ipc$dispatch("c.(Ltb/fvh;)Landroid/graphics/Bitmap;", new Object[]{request});
            }
            return decodeFrameAsync(request);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type exists so that callers can write "throw rethrow(...)" and the
     * compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable value) throws T {
        throw (T) value;
    }
}
