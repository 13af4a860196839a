/*
 * Raw BiConsumer that forwards an RxJava result to TPMergeVideoActivity.onThumbnailLoaded, casting
 * the value to Bitmap and the error to Throwable, together with the stored activity.
 */
package com.taobao.taopai.business;

import android.graphics.Bitmap;

import io.reactivex.functions.BiConsumer;

public class MergeBitmapConsumer implements BiConsumer {

    private final TPMergeVideoActivity activity;

    public MergeBitmapConsumer(TPMergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t, Object u) {
        TPMergeVideoActivity.onThumbnailLoaded(activity, (Bitmap) t, (Throwable) u);
    }
}
