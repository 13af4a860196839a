/*
 * Configures and runs asynchronous frame extraction from a media source. Callers set the source
 * with setSource, choose timestamps with decodeRange or requestFrames, set count with seek and
 * optionally a listener, then call subscribe. Subscribing waits for the Single to deliver a
 * MediaSource and maps it through FrameSourceMapper into a Completable built around
 * MediaObservable; emitFrame, given that Completable's emitter, builds and starts a
 * ThumbnailLoader over the stored timestamps and count. Loaded bitmaps return through FrameRelay
 * to the listener, and errors in the chain go through ErrorLogger to handleError and
 * TrackingFacade.
 */
package com.taobao.taopai.media;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.media.MediaSource;

import io.reactivex.disposables.Disposable;

import app.media.FrameSequence;

public class FrameSequencer implements FrameSequence {
    public static transient volatile IpChange $ipChange;
    /**
     * Passed unchanged to the ThumbnailLoader as its third argument; set only by seek.
     */
    private int count;
    /**
     * Optional; when null at subscribe time, a null ThumbnailListener is handed to the loader.
     */
    private FrameSequence.FrameListener listener;
    /**
     * Must be set before subscribe, which dereferences it directly.
     */
    private io.reactivex.Single<MediaSource> source;
    /**
     * Replaced wholesale by decodeRange or requestFrames, whichever ran last before the loader is
     * built.
     */
    private long[] timestamps;

    /**
     * Returns this so calls can be chained; the Single is only stored here and is not subscribed
     * until subscribe.
     */
    public FrameSequence setSource(io.reactivex.Single<MediaSource> ahVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.source = ahVar;
            return this;
        }
        Object[] objArr = new Object[2];
        objArr[0] = this;
        objArr[1] = ahVar;
        return (FrameSequence) ipChange.ipc$dispatch("a.(Lio/reactivex/ah;)Ltb/fvj;", objArr);
    }

    /**
     * Fills timestamps with i values starting at j, each the previous plus the truncated step (j2
     * - j) / i, so j2 itself is never included. Example: j=0, j2=1000, i=4 gives step 250 and {0,
     * 250, 500, 750}; i=3 gives step 333 and {0, 333, 666}. i must be at least 1, since it is both
     * the divisor and the array size and slot 0 is always written.
     */
    @Override // app.media.FrameSequence
    public void decodeRange(long j, long j2, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.timestamps = new long[i];
            long j3 = (j2 - j) / ((long) i);
            long[] jArr = this.timestamps;
            jArr[0] = j;
            for (int i2 = 0; i2 < this.timestamps.length - 1; i2++) {
                long[] jArr2 = this.timestamps;
                jArr2[i2 + 1] = jArr2[i2] + j3;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(JJI)V", new Object[]{this, new Long(j), new Long(j2), new Integer(i)});
    }

    /**
     * Keeps the caller's array itself, not a copy, so later changes to it are seen by a loader
     * built afterwards.
     */
    @Override // app.media.FrameSequence
    public void requestFrames(long[] jArr) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.timestamps = jArr;
        } else {
            ipChange.ipc$dispatch("a.([J)V", new Object[]{this, jArr});
        }
    }

    /**
     * Only records i in count; nothing is decoded until subscribe builds the loader.
     */
    @Override // app.media.FrameSequence
    public void seek(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.count = i;
        } else {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        }
    }

    /**
     * Affects only later subscribe calls, which wrap the listener current at that moment in a
     * FrameRelay.
     */
    @Override // app.media.FrameSequence
    public void setFrameListener(FrameSequence.FrameListener frameListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.listener = frameListener;
        } else {
            ipChange.ipc$dispatch("a.(Ltb/fvj$a;)V", new Object[]{this, frameListener});
        }
    }

    /**
     * Each call builds a fresh chain from the current source and listener. Completion is ignored
     * through NoOpCompletion, errors go to ErrorLogger, and the returned Disposable is how the
     * caller stops the work.
     */
    @Override // app.media.FrameSequence
    public Disposable subscribe() {
        FrameRelay frameRelay;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Disposable) ipChange.ipc$dispatch("a.()Lio/reactivex/disposables/Disposable;", new Object[]{this});
        }
        FrameSequence.FrameListener frameListener = this.listener;
        if (frameListener == null) {
            frameRelay = null;
        } else {
            frameRelay = new FrameRelay(this, frameListener);
        }
        return this.source.flatMapCompletable(new FrameSourceMapper(this, frameRelay)).subscribe(NoOpCompletion.INSTANCE, ErrorLogger.INSTANCE);
    }

    private void dispatchFrame(FrameSequence.FrameListener frameListener, int i, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            frameListener.onFrame(this, i, bitmap);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/fvj$a;ILandroid/graphics/Bitmap;)V", new Object[]{this, frameListener, new Integer(i), bitmap});
        }
    }

    /**
     * Completable.create defers the work: nothing starts until the Completable is subscribed, when
     * the MediaObservable holding this sequencer, source and listener is invoked with an emitter.
     */
    private io.reactivex.Completable createFrameCompletable(ThumbnailLoader.ThumbnailListener thumbnailListener, MediaSource mediaSource) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? io.reactivex.Completable.create(new MediaObservable(this, mediaSource, thumbnailListener)) : (io.reactivex.Completable) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/videopicker/s$a;Lcom/taobao/tixel/android/media/a;)Lio/reactivex/a;", new Object[]{this, thumbnailListener, mediaSource});
    }

    /**
     * Reads timestamps and count as they are at this moment, not at subscribe time. Registering
     * the started loader as the emitter's cancellable means disposing the subscription cancels it;
     * if the subscription is already disposed, RxJava cancels it at registration.
     */
    private void emitFrame(MediaSource mediaSource, ThumbnailLoader.ThumbnailListener thumbnailListener, io.reactivex.CompletableEmitter c) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ThumbnailLoader thumbnailLoader = new ThumbnailLoader(mediaSource, this.timestamps, this.count, thumbnailListener);
            thumbnailLoader.start();
            c.setCancellable(thumbnailLoader);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/android/media/a;Lcom/taobao/taopai/business/record/videopicker/s$a;Lio/reactivex/c;)V", new Object[]{this, mediaSource, thumbnailListener, c});
    }

    private static void reportError(Throwable th) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TrackingFacade.logErrorCode(0, th);
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/Throwable;)V", new Object[]{th});
        }
    }

    /**
     * Static bridge used by FrameSourceMapper; anything createFrameCompletable throws is rethrown
     * as-is, without wrapping, so the mapper's apply needs no throws clause.
     */
    public static io.reactivex.Completable invokeCreateFrameCompletable(FrameSequencer frameSequencer, ThumbnailLoader.ThumbnailListener thumbnailListener, MediaSource mediaSource) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return frameSequencer.createFrameCompletable(thumbnailListener, mediaSource);
            }
            return (io.reactivex.Completable) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/v;Lcom/taobao/taopai/business/record/videopicker/s$a;Lcom/taobao/tixel/android/media/a;)Lio/reactivex/a;", new Object[]{frameSequencer, thumbnailListener, mediaSource});
        } catch (Throwable th) {
            // sneakyThrow always throws by itself; the throw keyword only tells the compiler this
            // path ends here.
            throw sneakyThrow(th);
        }
    }

    /**
     * Static bridge into the private emitFrame, with the same unwrapped rethrow of any failure.
     */
    public static void invokeEmitFrame(FrameSequencer frameSequencer, MediaSource mediaSource, ThumbnailLoader.ThumbnailListener thumbnailListener, io.reactivex.CompletableEmitter c) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                frameSequencer.emitFrame(mediaSource, thumbnailListener, c);
            } else {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/v;Lcom/taobao/tixel/android/media/a;Lcom/taobao/taopai/business/record/videopicker/s$a;Lio/reactivex/c;)V", new Object[]{frameSequencer, mediaSource, thumbnailListener, c});
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Bridge used by FrameRelay; no try block is needed because dispatchFrame declares no checked
     * exception.
     */
    public static void invokeDispatchFrame(FrameSequencer frameSequencer, FrameSequence.FrameListener frameListener, int i, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            frameSequencer.dispatchFrame(frameListener, i, bitmap);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/v;Ltb/fvj$a;ILandroid/graphics/Bitmap;)V", new Object[]{frameSequencer, frameListener, new Integer(i), bitmap});
        }
    }

    /**
     * Entry point for ErrorLogger; any failure from reportError is rethrown unchanged.
     */
    public static void handleError(Throwable th) {
        try {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                reportError(th);
            } else {
                ipChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{th});
            }
        } catch (Throwable th2) {
            throw sneakyThrow(th2);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
