/*
 * Loads an image from a path as an RxJava Single of ImageSuccessEvent. loadPath wraps a
 * PathSubscriber, so nothing starts until something subscribes. Each subscription calls fetchInto,
 * which binds a new DrawableFetcher to that emitter and starts a fetch, with the fetcher as
 * success listener and a FailureListener2 as failure listener. On success the event is emitted, or
 * the drawable is released if the subscriber has already gone; on failure an IOException is
 * emitted; disposal cancels the stored request. loadCompletable releases the drawable right after
 * success and keeps only the completion signal.
 */
package app.media;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;
import com.taobao.phenix.intf.c;
import com.taobao.phenix.request.d;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.functions.Cancellable;

import java.io.File;
import java.io.IOException;
import tb.ImageEvent;

public class DrawableFetcher implements ResultListener<ImageEvent>, Cancellable {
    private final SingleEmitter<ImageSuccessEvent> emitter;
    private c request;

    public static Completable loadCompletable(b creator, File f) {
        return loadFile(creator, f).doOnSuccess(DrawableReleaser.INSTANCE).toCompletable();
    }

    public static Single<ImageSuccessEvent> loadFile(b creator, File f) {
        return loadPath(creator, d.a(f.getAbsolutePath()));
    }

    public static Single<ImageSuccessEvent> loadPath(b creator, final String path) {
        return Single.create(new PathSubscriber(creator, path));
    }

    static void fetchInto(b creator, String path, SingleEmitter emitter) {
        new DrawableFetcher(emitter).fetch(creator.a(path).releasableDrawable(true));
    }

    public DrawableFetcher(SingleEmitter<ImageSuccessEvent> emitter) {
        this.emitter = emitter;
        // This registration happens before fetch runs, so a disposal in between finds request
        // still null, and cancel then does nothing.
        emitter.setCancellable(this);
    }

    public c fetch(PhenixCreator creator) {
        request = creator
                .succListener(this)
                .failListener(new FailureListener2(this))
                .fetch();
        return request;
    }

    @Override
    public void cancel() {
        c request = this.request;
        if (null == request) {
            return;
        }
        request.a();
    }

    /**
     * Only be called by FailureListener2
     *
     * @see FailureListener2#onHappen(ImageEvent)
     */
    boolean onFailure(ErrorEvent2 event) {
        if (!emitter.isDisposed()) {
            // String concatenation turns a null error into the text "null" instead of throwing.
            // True is returned whether or not an error was emitted.
            emitter.onError(new IOException("" + event.getError()));
        }

        return true;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // The cast is unchecked. fetch registers this object only as the success listener, and
        // failures reach onFailure through FailureListener2.
        return onSuccess((ImageSuccessEvent) event);
    }

    public boolean onSuccess(ImageSuccessEvent event) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(event);
        } else {
            BitmapDrawable bd = event.getDrawable();
            if (bd instanceof ReleasableBitmapDrawable) {
                ((ReleasableBitmapDrawable) bd).release();
            }
        }

        return true;
    }

    static void releaseBitmap(ImageSuccessEvent event) {
        BitmapDrawable bd = event.getDrawable();
        if (bd instanceof ReleasableBitmapDrawable) {
            ((ReleasableBitmapDrawable) bd).release();
        }
    }
}
