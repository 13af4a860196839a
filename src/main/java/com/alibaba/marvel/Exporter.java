/*
 * Drives a native exporter through a deferred-parameter, replay-on-export flow. setParam calls
 * only queue Runnables, and export runs cInit, replays the queue in order and then calls
 * cDoExport. Native code calls the private @Keep callbacks, which post to the main thread and
 * notify the deprecated monitor first and then the matching listener. Cancel, complete and error
 * each end with destroy. isDestroyed makes sure cDestroy runs at most once until the next export
 * resets the flag.
 */
package com.alibaba.marvel;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;

import com.alibaba.marvel.java.ExportMonitor;
import com.alibaba.marvel.java.OnCancelListener;
import com.alibaba.marvel.java.OnCompleteListener;
import com.alibaba.marvel.java.OnErrorListener;
import com.alibaba.marvel.java.OnProgressListener;
import com.alibaba.marvel.java.OnStartListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class Exporter {

    @Keep
    private long nativeExporterId = 0;
    /**
     * Assigned by export before cInit runs.
     */
    @Keep
    private long nativeProjectId = 0;
    @Keep
    private long globalObjCache = 0;

    /**
     * Deferred parameter setters. The list is never cleared, so every export replays all earlier
     * setParam calls in order. Calling setOutputPath("a") and then setOutputPath("b") sends both,
     * with "b" last.
     */
    private List<Runnable> actions;
    /**
     * Starts false. destroy flips it to true once, and export sets it back to false after cInit.
     */
    private AtomicBoolean isDestroyed = new AtomicBoolean(false);
    public ExportMonitor monitor;
    /**
     * Bound to the main looper, so callbacks reach listeners on the UI thread whatever thread the
     * native side calls from.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public OnStartListener startListener;
    public OnProgressListener progressListener;
    public OnCompleteListener completeListener;
    public OnErrorListener errorListener;
    public OnCancelListener cancelListener;

    private Type type;

    public Exporter(Type type) {
        this.type = type;
        actions = new ArrayList<>();
    }

    @Deprecated
    public void setMonitor(ExportMonitor monitor) {
        this.monitor = monitor;
    }

    public void setOnStartListener(OnStartListener startListener) {
        this.startListener = startListener;
    }

    public void setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Queued like any setParam, so it only takes effect at the next export.
     */
    public void setOutputPath(String outputPath) {
        setParam("outputPath", outputPath);
    }

    /**
     * After destroy this is a no-op. Sharing the lock with destroy and export keeps cCancel from
     * interleaving with cDestroy.
     */
    public synchronized void cancel() {
        if(!isDestroyed.get()) {
            cCancel();
        }
    }

    public synchronized void destroy() {
        // getAndSet lets only the first caller run cDestroy. The complete, error and cancel
        // callbacks all call destroy, and a user call may race with them.
        if(!isDestroyed.getAndSet(true)) {
            cDestroy();
        }
    }

    /**
     * Steps run in order: store the project id, call cInit with the type code (Draft 1, Template
     * 2, Media 3), clear the destroyed flag, replay the queued params, then return cDoExport's
     * result. The lock is held for the whole call, so cancel and destroy from other threads wait
     * until cDoExport returns.
     */
    public final synchronized int export(long nativeProjectId) {
        this.nativeProjectId = nativeProjectId;
        cInit(type.val());
        // Reset after cInit so an exporter that was destroyed can be exported again.
        isDestroyed.set(false);
        for (Runnable r : actions) {
            r.run();
        }
        return this.cDoExport();
    }

    @Keep
    private void nativeStartCallback() {
        // Posting means listeners run later on the main thread in the order the native side raised
        // events.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (monitor != null) {
                    monitor.onStart();
                }
                if (startListener != null) {
                    startListener.onStart();
                }
            }
        });
    }

    @Keep
    private void nativeCancelCallback() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (monitor != null) {
                    monitor.onCancel();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
                // Destroys after both notifications. Listeners must not expect the native exporter
                // to exist once their callback returns.
                destroy();
            }
        });
    }

    @Keep
    private void nativeProgressCallback(final float innerProgress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (monitor != null) {
                    monitor.onProgress(innerProgress);
                }
                if (progressListener != null) {
                    progressListener.onProgress(innerProgress);
                }
            }
        });
    }

    @Keep
    private void nativeCompleteCallback() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (monitor != null) {
                    monitor.onComplete();
                }
                if (completeListener != null) {
                    completeListener.onComplete();
                }
                // Completion also releases the native exporter through the once-only destroy.
                destroy();
            }
        });
    }

    @Keep
    private void nativeErrorCallback(final String innerClassName, final String innerFunctionName, final int innerError, final String innerErrorInfo) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (monitor != null) {
                    monitor.onError(innerClassName, innerFunctionName, innerError, innerErrorInfo);
                }
                if (errorListener != null) {
                    errorListener.onError(innerClassName, innerFunctionName, innerError, innerErrorInfo);
                }
                destroy();
            }
        });
    }

    /**
     * The id, not the ordinal, is what export passes to cInit.
     */
    @Keep
    public enum Type {
        Draft(1), Template(2), Media(3);

        private int id;

        Type(int id) {
            this.id = id;
        }

        public int val() {
            return id;
        }
    }

    /**
     * Captures key and value now; nothing reaches native code until export replays the queue after
     * cInit.
     */
    public void setParam(final String key, final String value) {
        actions.add(new Runnable() {
            @Override
            public void run() {
                cSetStrParam(key, value);
            }
        });
    }

    public void setParam(final String key, final long value) {
        actions.add(new Runnable() {
            @Override
            public void run() {
                cSetI64Param(key, value);
            }
        });
    }

    public void setParam(final String key, final double value) {
        actions.add(new Runnable() {
            @Override
            public void run() {
                cSetDblParam(key, value);
            }
        });
    }

    /**
     * The int results of the cSet calls are discarded by the queued Runnables.
     */
    private native void cInit(int t);

    private native int cSetStrParam(String key, String value);

    private native int cSetI64Param(String key, long value);

    private native int cSetDblParam(String key, double value);

    private native int cDoExport();

    private native int cCancel();

    private native void cDestroy();
}
