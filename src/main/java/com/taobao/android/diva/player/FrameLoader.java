/*
 * Manages loading of one frame file per instance and hands out frames by degree. load() answers at
 * once in two cases: it fails when there is no JNI support or the path is empty, and it succeeds
 * with a null bitmap when a load already succeeded. Otherwise it joins a running load by adding
 * the listener, or it destroys any old provider and starts a FrameLoadTask with a fresh taskId on
 * the ThreadPools default executor. The task and initCallback write back the provider, status, max
 * index and degree range. Progress and finish notifications are posted to the main thread, and
 * release() cancels the task, destroys the provider and returns the loader to STATUS_RESET.
 */
package com.taobao.android.diva.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.android.diva.core.BitmapProvider;

import java.util.HashSet;

import app.media.ThreadPools;

/**
 * 媒体加载类
 */
public class FrameLoader {

    /**
     * load() starts a new task only from RESET or FAIL; SUCCESS answers at once and LOADING only
     * adds the listener.
     */
    public static final int STATUS_RESET = 0;
    public static final int STATUS_LOADING = 1;

    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAIL = 3;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    /**
     * Listeners waiting for the current load; the set is cleared once success or failure is
     * delivered, and on release.
     */
    private HashSet<FrameListener> listeners;
    private String path;
    private Context context;
    private volatile int status;
    private BitmapProvider frameProvider;
    private AsyncTask<Void, Void, Void> loadTask;
    /**
     * Two-element [min, max] degree range, filled by FrameLoadCallback on successful init and
     * copied out by copyDegreeRange.
     */
    private float[] degreeRange;
    /**
     * Incremented for each created task; a task whose tag differs from this value is stale. Like
     * status, it is volatile and is read by the background task.
     */
    private volatile int taskId;
    private volatile int maxIndex;
    /**
     * Shared by all tasks and registered with BitmapProvider when native init is pending; it is
     * removed before each new task and on release.
     */
    private BitmapProvider.NativeDecodeCallback initCallback = new BitmapProvider.NativeDecodeCallback() {
        @Override
        public void onSuccess(BitmapProvider frameProvider) {
            // Adopts the provider handed back by the deferred init, replacing whatever the field
            // held.
            FrameLoader.this.frameProvider = frameProvider;
            maxIndex = frameProvider.getMaxIndex();
            status = STATUS_SUCCESS;
            notifyFinish(true);
        }

        @Override
        public void onFail(int reason) {
            status = STATUS_FAIL;
            notifyFinish(false);
        }

        @Override
        public void onProgress(Bitmap bitmap, int position) {
            notifyProgress(bitmap, position);
        }
    };

    FrameLoader(Context context, String path) {
        house("new gif, path = " + path);
        listeners = new HashSet<FrameListener>();
        this.context = context;
        this.path = path;
        taskId = 0;
        // maxIndex starts at 1 until a successful init supplies the provider's value.
        maxIndex = 1;
        status = STATUS_RESET;
        degreeRange = new float[]{-Float.MAX_VALUE, Float.MAX_VALUE};
    }

    public void load(FrameListener listener) {
        house(
            "[loadGE] path-> " + this.path + ", status -> " + status + ",mFrameProvider -> "
            + frameProvider + ", this --> " + this);
        if (!BitmapProvider.isJniSupport() || TextUtils.isEmpty(this.path)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        // An already loaded instance answers with a null bitmap; callers fetch frames by degree.
        if (status == STATUS_SUCCESS) {
            house("[loadGE] no need to load, this --> " + this);
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }
        if (null != listener) {
            listeners.add(listener);
        }
        // A load is already running; the listener just added is notified when it ends.
        if (STATUS_LOADING == status) {
            return;
        }
        status = STATUS_RESET;
        // A leftover provider, for example from a failed load, is destroyed before a new one is
        // created.
        if (null != frameProvider) {
            house("[loadGE] Destroy previous provider before create new provider. this--> " + this);
            frameProvider.destroy();
            frameProvider = null;
        }
        loadTask = createLoadTask();
        loadTask.executeOnExecutor(ThreadPools.getDefaultExecutor());
        house(
            "[loadGE] new loading task, task -> ," + loadTask
            + ",this--> " + this);
        status = STATUS_LOADING;
    }

    private AsyncTask<Void, Void, Void> createLoadTask() {
        // The pre-increment gives the first task tag 1, and every older task now fails the tag
        // check.
        int loadTaskTag = ++taskId;
        String path = this.path;
        house(
            "new asyncTask, remove callback , this --> " + this + "mInitCompleteCallback -> "
            + initCallback);
        // Unregisters the callback from any earlier pending load before starting a new one.
        BitmapProvider.removeNativeDecodeCallback(initCallback);
        return new FrameLoadTask(this, loadTaskTag, path, context);
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    //degree
    public void copyDegreeRange(float[] degreeRanges) {
        // The caller's array must have a length of two or more.
        degreeRanges[0] = degreeRange[0];
        degreeRanges[1] = degreeRange[1];
    }

    public void release() {
        releaseResources();
    }

    private void releaseResources() {
        // Cleared first, so notifications already posted to the main thread find no listeners when
        // they run.
        listeners.clear();
        house("destroyNative method, destroy native instance, mFrameProvider --> " + frameProvider
                + ",this --> " + this);
        if (null != loadTask) {
            // The task's onCancelled later resets status only if its tag is still current.
            loadTask.cancel(true);
            loadTask = null;
        }
        if (null != frameProvider) {
            frameProvider.destroy();
            frameProvider = null;
        }
        if (null != bitmap) {
            // Recycles the latest progress copy; a listener still holding it must not draw it
            // afterwards.
            bitmap.recycle();
            bitmap = null;
        }
        BitmapProvider.removeNativeDecodeCallback(initCallback);
        house(
            "destroyNative, remove callback , this --> " + this + ", mInitCompleteCallback-> "
            + initCallback);
        status = STATUS_RESET;
    }

    public void fillBitmapByDegree(float degree, Bitmap bitmap) {
        if (null != frameProvider) {
            // Fills the caller's bitmap in place, and does nothing before a provider exists.
            frameProvider.getBitmapByDegree(degree, bitmap);
        }
    }

    public Bitmap getBitmapByDegree(float degree) {
        if (null == frameProvider) {
            return null;
        }
        return frameProvider.getBitmapByDegree(degree);
    }

    /**
     * Keeps a private copy of the frame and recycles the previous copy on the main thread once a
     * newer copy has been delivered. The posted runnable reads
     * this.bitmap when it runs, so listeners get the latest copy, not necessarily this call's.
     */
    private void notifyProgress(final Bitmap bitmap, final int position) {
        if (null == listeners) {
            return;
        }
        house("[postLoadProgressCallback] position: " + position);
        final Bitmap previous = this.bitmap;
        this.bitmap = Bitmap.createBitmap(bitmap);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FrameListener listener : listeners) {
                    listener.onProgress(FrameLoader.this.bitmap, position);
                }
                if (previous != null && previous != FrameLoader.this.bitmap && !previous.isRecycled()) {
                    previous.recycle();
                }
            }
        });
    }

    private void notifyFinish(final boolean success) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Snapshot, then clear, so listeners added from inside a callback are not notified
                // by this finish, and removals during the loop do not disturb the iteration.
                HashSet<FrameListener> finished = new HashSet<FrameListener>(listeners);
                listeners.clear();
                for (FrameListener listener : finished) {
                    if (success) {
                        listener.onSuccess(null);
                    } else {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    public int getStatus() {
        return status;
    }

    public void removeListener(FrameListener listener) {
        if (null == listener) {
            return;
        }
        listeners.remove(listener);
    }

    public void addListener(FrameListener listener) {
        if (null == listener) {
            return;
        }
        listeners.add(listener);
    }

    BitmapProvider getFrameProvider() {
        return frameProvider;
    }

    /**
     * These package-private accessors let FrameLoadTask and FrameLoadCallback update the loader's
     * state.
     */
    void setFrameProvider(BitmapProvider frameProvider) {
        this.frameProvider = frameProvider;
    }

    void setStatus(int status) {
        this.status = status;
    }

    AsyncTask<Void, Void, Void> getLoadTask() {
        return loadTask;
    }

    void setLoadTask(AsyncTask<Void, Void, Void> loadTask) {
        this.loadTask = loadTask;
    }

    void dispatchProgress(Bitmap bitmap, int position) {
        notifyProgress(bitmap, position);
    }

    void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    int getTaskId() {
        return taskId;
    }

    /**
     * Returns the live array, not a copy; FrameLoadCallback writes into it.
     */
    float[] getDegreeRange() {
        return degreeRange;
    }

    BitmapProvider.NativeDecodeCallback getInitCallback() {
        return initCallback;
    }

    HashSet<FrameListener> getListeners() {
        return listeners;
    }

    // Trace messages are built but not emitted.
    static void house(String message) {
    }

    public interface FrameListener {
        void onSuccess(Bitmap bitmap);

        void onProgress(Bitmap bitmap, int position);

        void onFailed();
    }
}
