/*
 * Compresses a batch of picked images in parallel and reports them to a callback once every one
 * has finished, showing a loading dialog meanwhile. In adaptive mode the images are only copied
 * into Image objects and reported at once, with no background work. Otherwise each image gets its
 * sequence index and its own ImageCompressTask on a shared pool, and results are collected under a
 * lock until their count equals the input size.
 */
package app.core;

import android.content.Context;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.android.pissarro.view.LoadingDialog;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.CollectionUtils;
import com.taobao.taopai.business.image.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageCompressManager {
    private Context context;
    private LoadingDialog dialog;
    private Object lock = new Object();

    /**
     * Shared by all managers. Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor
     * queues extra tasks rather than adding threads, so at most the four core threads run at once.
     */
    public final static ExecutorService executor = new ThreadPoolExecutor(4, 200, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("taopai-compressmanger-pool"));

    public ImageCompressManager(Context context) {
        this.context = context;
        this.dialog = new LoadingDialog(context);
    }

    public void compressAll(List<MediaImage> images, final CompressCallback callback) {
        // A null or empty list returns without showing the dialog or calling the callback.
        if (CollectionUtils.isNullOrEmpty(images)) {
            return;
        }
        final List<Image> compressed = new ArrayList<>();
        if (ImageConfigManager.getInstance().isAdaptiveMode()) {
            for (MediaImage input : images) {
                Image out = new Image();
                out.setPath(input.getPath());
                out.id = String.valueOf(input.getId());
                compressed.add(out);
            }
            callback.onCompressed(compressed);
            return;
        }
        dialog.show();
        final int max = images.size();
        // Sequence numbers are set before submission because results arrive in completion order,
        // not input order; callers can sort by sequence.
        for (int i = 0; i < images.size(); i++) {
            MediaImage input = images.get(i);
            input.setSequence(i);
            new ImageCompressTask(context) {
                // AsyncTask runs onPostExecute on the main thread. The first finished task
                // dismisses the dialog, and later calls find it already hidden.
                @Override
                protected void onPostExecute(Image image) {
                    dismissDialog();
                    synchronized (lock) {
                        compressed.add(image);
                    }
                    // Fires only when the last result lands; for three inputs, the third
                    // completion triggers the callback with all three images.
                    if (compressed.size() == max) {
                        callback.onCompressed(compressed);
                    }
                }
            }.executeOnExecutor(executor, input);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface CompressCallback {
        void onCompressed(List<Image> compressed);
    }
}
