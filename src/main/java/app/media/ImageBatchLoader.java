/*
 * Compresses a batch of selected images at the same time and hands them back together once every
 * one has finished. Each image gets its list index as its sequence and runs in its own
 * ImageCompressTask2 on the AsyncTask thread pool. Results arrive through onPostExecute and are
 * collected under a shared lock into one list. When the list reaches the batch size, it is sorted
 * by Image's natural order, the loading dialog is dismissed and the listener is called.
 */
package app.media;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.android.pissarro.view.LoadingDialog;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类说明：完成图片的尺寸变换
 */
public class ImageBatchLoader {
    private Context context;
    private Object lock = new Object();
    private LoadingDialog progressDialog;

    public ImageBatchLoader(Context context) {
        this.context = context;
        progressDialog = new LoadingDialog(context);
    }

    /**
     * 图片尺寸的变换， gif不变
     */
    public void loadImages(List<MediaImage> tb_selectedImgs, final ImageLoadListener listener) {
        // A null or empty list returns at once, so no dialog is shown and the listener is never
        // called.
        if (CollectionUtils.isNullOrEmpty(tb_selectedImgs)) {
            return;
        }

        final List<Image> loadedResults = new ArrayList();

        //展示进度提示
        progressDialog.show();

        int total = tb_selectedImgs.size();

        for (int i = 0; i < tb_selectedImgs.size(); i++) {
            MediaImage mediaImage = tb_selectedImgs.get(i);
            mediaImage.setSequence(i);

            new ImageCompressTask2(context) {
                @Override
                protected void onPostExecute(Image result) {
                    synchronized (lock) {
                        loadedResults.add(result);
                        if (loadedResults.size() == total) {
                            Collections.sort(loadedResults);
                            dismissDialog();
                            listener.onImagesLoaded(loadedResults);
                            // The listener receives this same list instance, and the list is
                            // emptied as soon as onImagesLoaded returns.
                            loadedResults.clear();
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mediaImage);
        }
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public interface ImageLoadListener {
        void onImagesLoaded(List<Image> results);
    }
}
