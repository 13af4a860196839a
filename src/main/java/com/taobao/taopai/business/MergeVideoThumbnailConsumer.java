/*
 * Adapts an RxJava BiConsumer to the merge activity's static onThumbnailLoaded, passing the held
 * activity together with the bitmap and error cast from the untyped arguments.
 */
package com.taobao.taopai.business;

import android.graphics.Bitmap;

import io.reactivex.functions.BiConsumer;

public final class MergeVideoThumbnailConsumer implements BiConsumer {
    private final TPMergeVideoActivity activity;

    public MergeVideoThumbnailConsumer(TPMergeVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object bitmap, Object error) {
        TPMergeVideoActivity.onThumbnailLoaded(this.activity, ((Bitmap)bitmap), ((Throwable)error));
    }
}
