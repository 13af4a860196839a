/*
 * Connects one uploader task to RxJava. The uploader's callbacks, which implement
 * com.uploader.export.d, are turned into a single result on a SingleEmitter plus a stream of
 * progress integers on an optional Observer. The constructor registers itself as the Disposable
 * for the progress observer and as the Cancellable for the emitter. Disposing the Single
 * downstream therefore calls cancel, which asks the uploader to cancel this request. Progress
 * carries real percentages, with 0 on start, -1 on pause and -2 on resume. A final success,
 * failure or cancel goes to the emitter only while it is not disposed.
 */
package com.taobao.taopai.business.module.upload;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.functions.Cancellable;

import io.reactivex.Observer;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CancellationException;

public class UploadEmitter implements com.uploader.export.d, Disposable, Cancellable {
    /**
     * Static hook. When it is non-null, each overridden method passes a signature string and its
     * arguments to ipc$dispatch instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The type given to the constructor is passed into UploaderTaskException on failure, so it is
     * the one that tells image uploads from video ones.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_VIDEO = 0;
    private final SingleEmitter<com.uploader.export.e> emitter;
    public boolean disposed;
    private final Observer<Integer> progressObserver;
    private final UploadRequest request;
    private final int type;
    private final com.uploader.export.g uploader;

    /**
     * The progress observer may be null. Every progress callback checks for that before calling
     * it.
     */
    public UploadEmitter(com.uploader.export.g uploader, UploadRequest request, SingleEmitter<com.uploader.export.e> emitter, @Nullable Observer<Integer> progressObserver, int type) {
        this.uploader = uploader;
        this.emitter = emitter;
        this.progressObserver = progressObserver;
        this.request = request;
        this.type = type;
        if (progressObserver != null) {
            // Hands this object to the observer as its Disposable. Disposing it only sets the
            // disposed flag and does not stop the upload.
            progressObserver.onSubscribe(this);
        }
        // Registers cancel with the emitter, so that when the Single is disposed the uploader is
        // asked to cancel this request.
        emitter.setCancellable(this);
    }

    @Override
    public void onWait(com.uploader.export.i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWait.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        }
    }

    @Override
    public void onStart(com.uploader.export.i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        } else if (this.progressObserver != null) {
            this.progressObserver.onNext(Integer.valueOf(0));
        }
    }

    @Override
    public void onPause(com.uploader.export.i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        } else if (this.progressObserver != null) {
            // Pause and resume go out as the negative values -1 and -2, the same numbers as
            // UploadRequest.UPLOADER_PAUSE and UPLOADER_RESUME. A progress consumer must handle
            // them apart from percentages.
            this.progressObserver.onNext(Integer.valueOf(-1));
        }
    }

    @Override
    public void onResume(com.uploader.export.i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        } else if (this.progressObserver != null) {
            this.progressObserver.onNext(Integer.valueOf(-2));
        }
    }

    @Override
    public void onSuccess(com.uploader.export.i task, com.uploader.export.e result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/uploader/export/i;Lcom/uploader/export/e;)V", new Object[]{this, task, result});
            return;
        }
        // The progress stream completes before the result is emitted, so progress observers finish
        // first.
        if (this.progressObserver != null) {
            this.progressObserver.onComplete();
        }
        if (!this.emitter.isDisposed()) {
            this.emitter.onSuccess(result);
        }
    }

    @Override
    public void onFailure(com.uploader.export.i task, com.uploader.export.j error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFailure.(Lcom/uploader/export/i;Lcom/uploader/export/j;)V", new Object[]{this, task, error});
        } else if (!this.emitter.isDisposed()) {
            // Wraps the uploader's error together with the type, so the subscriber can tell which
            // kind of upload failed.
            this.emitter.onError(new UploaderTaskException(error, this.type));
        }
    }

    @Override
    public void onCancel(com.uploader.export.i task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCancel.(Lcom/uploader/export/i;)V", new Object[]{this, task});
        } else if (!this.emitter.isDisposed()) {
            // A cancel from the uploader reaches the subscriber as a CancellationException through
            // onError, not as a success.
            this.emitter.onError(new CancellationException());
        }
    }

    @Override
    public void onProgress(com.uploader.export.i task, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onProgress.(Lcom/uploader/export/i;I)V", new Object[]{this, task, new Integer(progress)});
        } else if (this.progressObserver != null) {
            this.progressObserver.onNext(Integer.valueOf(progress));
        }
    }

    @Override
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
        } else {
            // Cancellation is asynchronous. Callbacks may still arrive after this, and the
            // isDisposed checks on the emitter drop them.
            this.uploader.cancelAsync(this.request);
        }
    }

    @Override
    public void dispose() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dispose.()V", new Object[]{this});
        } else {
            this.disposed = true;
        }
    }

    @Override
    public boolean isDisposed() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("isDisposed.()Z", new Object[]{this})).booleanValue() : this.disposed;
    }
}
