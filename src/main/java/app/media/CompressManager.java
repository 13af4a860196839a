/*
 * Turns a list of picked media images into output Image objects. When the cropper setting is
 * active it copies the paths straight through. Otherwise it runs one ImageCompressTask per image
 * on a shared pool, and each task reports back through onPostExecute. A lock-guarded list collects
 * results until the batch count is reached; then the loading dialog is closed, the results are
 * sorted and the callback fires once.
 */
package app.media;

import android.content.Context;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The compress manager which is used to compress pictures.
 */
public class CompressManager {

    private Object lock = new Object();
    private Context context;
    private LoadingDialog progressDialog;

    /**
     * Shared by every instance. Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor
     * queues extra work rather than growing past the four core threads.
     */
    public static final ExecutorService threadPool = new ThreadPoolExecutor(4, 200,
            10L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("pissarro-compressmanger-pool"));


    public CompressManager(Context context) {
        this.context = context;
        this.progressDialog = new LoadingDialog(context);
    }

    public interface CompressCallback {
        void onCompressed(List<Image> compressedImages);
    }

    /**
     * A null or empty list returns without showing the dialog or ever calling the callback.
     */
    public void compressImages(List<MediaImage> originalImages, final CompressCallback callback) {
        if (CollectionUtils.isEmpty(originalImages)) {
            return;
        }

        final List<Image> compressedImages = new ArrayList<>();

        //Artwork mode don't support editing
        if (PissarroSettings.getInstance().isCropperActive()) {
            for (MediaImage mediaImage : originalImages) {
                Image image = new Image();
                image.setPath(mediaImage.getPath());
                compressedImages.add(image);
            }

            // In this branch the callback runs synchronously on the caller's thread, before this
            // method returns.
            callback.onCompressed(compressedImages);
            String message = "artwork mode = " + compressedImages;
            return;
        }

        progressDialog.show();

        final int size = originalImages.size();
        for (int i = 0; i < originalImages.size(); i++) {
            MediaImage mediaImage = originalImages.get(i);
            // The index becomes the sequence that ImageCompressTask copies onto its output, so
            // results still carry their position when they finish out of order. For example, three
            // images finishing as 2, 0, 1 are collected in that order and sorted only when the
            // third one arrives.
            mediaImage.setSequence(i);
            new ImageCompressTask(context) {
                @Override
                protected void onPostExecute(Image image) {
                    // Deliver once every image of the batch is done, in sequence order
                    synchronized (lock) {
                        compressedImages.add(image);
                        if (compressedImages.size() == size) {
                            dismissProgress();
                            Collections.sort(compressedImages);
                            callback.onCompressed(compressedImages);
                        }
                    }
                }
            }.executeOnExecutor(threadPool, mediaImage);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
