/*
 * Advances FaceThemeManager's download queue one image at a time. Whether an image is saved or
 * fails, the callback calls continueDownload with the same processor whenever the owner's queue is
 * non-null and non-empty. This lets the queue keep draining after a single failure. A null or
 * empty queue ends the chain, because nothing further is started.
 */
package com.alibaba.security.biometrics.build;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 图片处理结果回调
 */
public class ProcessResultCallback implements ImageProcessor.ProcessCallback {
    public static transient volatile IpChange $ipChange;

    public final FaceThemeManager owner;
    /**
     * The same processor is reused for every following item, so it must stay usable for the whole
     * queue.
     */
    public final ImageProcessor processor;

    public ProcessResultCallback(FaceThemeManager owner, ImageProcessor processor) {
        this.owner = owner;
        this.processor = processor;
    }

    @Override
    public void onImageError(int errorCode, String errorMessage, String modelId, int themeType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILjava/lang/String;Ljava/lang/String;I)V", new Object[]{this, new Integer(errorCode), errorMessage, modelId, new Integer(themeType)});
            return;
        }
        // An error does not halt the batch: for example, with three queued items left, the next
        // one is still started.
        if (FaceThemeManager.getDownloadQueue(owner) != null && FaceThemeManager.getDownloadQueue(owner).size() > 0) {
            FaceThemeManager.continueDownload(owner, processor);
        }
    }

    @Override
    public void onImageSaved(String modelId, String path, int themeType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, modelId, path, new Integer(themeType)});
        } else {
            // 处理完一张图片就继续处理队列中的下一张
            if (FaceThemeManager.getDownloadQueue(owner) != null && FaceThemeManager.getDownloadQueue(owner).size() > 0) {
                FaceThemeManager.continueDownload(owner, processor);
            }
        }
    }
}
