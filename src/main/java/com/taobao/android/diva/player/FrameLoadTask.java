/*
 * Runs one FrameLoader load off the main thread: it checks the file, creates a BitmapProvider on
 * the loader and calls loadGE, and if native init succeeded at once it records the max index and
 * the frame at degree 0. Each task holds as taskTag the loader's taskId from when it was created,
 * and onPreExecute, doInBackground and onCancelled compare it with the current taskId so that a
 * task superseded by a newer load does nothing. When native init is pending, the loader's shared
 * initCallback is registered to report the result later. On the main thread, onPostExecute clears
 * the loader's task, sets its status from the provider, and notifies and clears the listeners on
 * success or failure.
 */
package com.taobao.android.diva.player;

import static com.taobao.android.diva.player.FrameLoader.house;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.taobao.android.diva.core.BitmapProvider;

import java.io.File;
import java.util.Iterator;

class FrameLoadTask extends AsyncTask<Void, Void, Void> {
    public final FrameLoader loader;
    public final int taskTag;
    public final String path;
    public final Context context;
    private Bitmap decodedBitmap;
    private boolean[] cancelled = new boolean[1];

    public FrameLoadTask(FrameLoader loader, int loadTaskTag, String path, Context context) {
        this.loader = loader;
        this.taskTag = loadTaskTag;
        this.path = path;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        house("onPreExecute, this --> " + this);
        super.onPreExecute();
        // Only the current task marks the loader as loading; a stale task leaves status to the
        // newer one.
        if (loader.getTaskId() == taskTag) {
            loader.setStatus(FrameLoader.STATUS_LOADING);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        house("doInBackground, this --> " + this);
        // Returns early if the loader no longer holds a task, its task was cancelled, or a newer
        // load has bumped taskId.
        if (null == loader.getLoadTask() || loader.getLoadTask().isCancelled()
            || (loader.getTaskId() != taskTag)) {
            return null;
        }
        if (isCancelled() || (loader.getTaskId() != taskTag)) {
            house("task is canceled, this --> " + this);
            return null;
        }
        File file = new File(path);
        if (isCancelled() || (loader.getTaskId() != taskTag)) {
            house("task is canceled, this --> " + this);
            return null;
        }
        // Missing files and files of 100 bytes or less go to the else branch, where they are
        // deleted.
        if (file.exists() && file.length() > 100) {
            loader.setFrameProvider(new BitmapProvider());
            long t = System.currentTimeMillis();
            loader.getFrameProvider()
                .loadGE(context, file.getAbsolutePath(), new FrameLoadCallback(FrameLoadTask.this));
            if (null != loader.getFrameProvider()) {
                house(
                    "frameProvider is in pending status: " + loader.getFrameProvider()
                        .isNativeInitPending() + "this -> " + this);
            }
            if (null != loader.getFrameProvider()
                && loader.getFrameProvider().isNativeInitSuccess()) {
                loader.setMaxIndex(loader.getFrameProvider().getMaxIndex());
                // This degree-0 frame is what success listeners receive in onPostExecute.
                decodedBitmap = loader.getFrameProvider().getBitmapByDegree(0);
            } else if (null != loader.getFrameProvider()
                && loader.getFrameProvider().isNativeInitPending()) {
                house(
                    "two many native instance is decoding, wait, this --> " + this
                        + ", mInitCompleteCallback --> " + loader.getInitCallback());
                // Registering the loader's initCallback lets its onSuccess or onFail set status
                // and notify listeners once the pending init finishes.
                BitmapProvider.addNativeDecodeCallback(loader.getInitCallback());
            }
            house("load use time:" + (System.currentTimeMillis() - t) + "ms, this -> " + this);
            // If the task was cancelled during loadGE while still current, it destroys the
            // provider, unregisters the callback and resets, leaving no provider on the loader.
            if (isCancelled() && null != loader.getFrameProvider()
                && loader.getTaskId() == taskTag) {
                house(
                    "destroy native instance, this --> " + this + ", mInitCompleteCallback -> "
                    + loader.getInitCallback());
                loader.getFrameProvider().destroy();

                BitmapProvider.removeNativeDecodeCallback(loader.getInitCallback());
                house("remove callback , this --> " + this);

                loader.setFrameProvider(null);
                loader.setStatus(FrameLoader.STATUS_RESET);
            }
        } else {
            house("file is not exists, this --> " + this);
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        house("onPostExecute, this --> " + this);
        int loadTaskTag = loader.getTaskId();
        loader.setLoadTask(null);
        // Pending init keeps status LOADING and leaves the listeners registered for initCallback's
        // notifyFinish.
        if (null != loader.getFrameProvider() && loader.getFrameProvider().isNativeInitPending()) {
            house("onPostExecute, pending , this --> " + this);

            loader.setStatus(FrameLoader.STATUS_LOADING);
        } else if (null != loader.getFrameProvider()
            && loader.getFrameProvider().getStatus() == BitmapProvider.Status.STATUS_LOAD_SUCCESS) {
            house("onPostExecute, success ,taskTag -> " + taskTag + ", this --> " + this);
            loader.setStatus(FrameLoader.STATUS_SUCCESS);
            Iterator<FrameLoader.FrameListener> it = loader.getListeners().iterator();
            while (it.hasNext()) {
                // onPostExecute runs on the main thread, so listeners are called directly here;
                // the set is then cleared so this load does not notify them again.
                it.next().onSuccess(decodedBitmap);
            }
            loader.getListeners().clear();
        } else {
            house("onPostExecute, fail , this --> " + this);
            // Any other outcome counts as failure, including a missing or too-small file that left
            // no provider.
            loader.setStatus(FrameLoader.STATUS_FAIL);
            Iterator<FrameLoader.FrameListener> it = loader.getListeners().iterator();
            while (it.hasNext()) {
                it.next().onFailed();
            }
            loader.getListeners().clear();
        }
    }

    @Override
    protected void onCancelled() {
        house("onCancelled, this --> " + this);
        super.onCancelled();
        house("onCancelled for url: " + path + ", this-> " + this);
        cancelled[0] = true;
        // A stale task's cancellation must not reset the state of a newer load.
        if (loader.getTaskId() == taskTag) {
            loader.setLoadTask(null);
            loader.setStatus(FrameLoader.STATUS_RESET);
        }
    }
}
