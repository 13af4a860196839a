/*
 * Raw BiConsumer that forwards an RxJava result to TPMergeVideoActivity.onShareResult, casting the
 * value to ShareVideoInfo and the error to Throwable, along with the stored activity.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import io.reactivex.functions.BiConsumer;

public class ShareVideoInfoConsumer implements BiConsumer {

    private final TPMergeVideoActivity activity;

    public ShareVideoInfoConsumer(TPMergeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object t, Object u) {
        TPMergeVideoActivity.onShareResult(activity, (ShareVideoInfo) t, (Throwable) u);
    }
}
