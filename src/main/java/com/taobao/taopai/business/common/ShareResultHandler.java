/*
 * Adapts an RxJava BiConsumer callback to the activity by forwarding the value and error pair it
 * receives to onSyncUploadResponse.
 */
package com.taobao.taopai.business.common;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.BiConsumer;

public final class ShareResultHandler implements BiConsumer {
    public ShareResultHandler(BaseActivity activity) {
        this.activity = activity;
    }

    private final BaseActivity activity;

    /**
     * @see BaseActivity#bridge$lambda$0$BaseActivity(ShareVideoInfo, Throwable)
     */
    @Override
    public void accept(Object o, Object t) {
        // Both casts are unchecked, so the caller must supply a ShareVideoInfo and a Throwable in
        // that order.
        activity.onSyncUploadResponse((ShareVideoInfo) o, (Throwable) t);
    }
}
