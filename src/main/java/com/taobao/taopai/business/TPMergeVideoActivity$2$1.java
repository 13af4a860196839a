package com.taobao.taopai.business;

import android.text.TextUtils;

import app.media.ResultConsumer;

/** Stores the uploaded cover URL, then routes the merged video to the next page. */
public class TPMergeVideoActivity$2$1 implements ResultConsumer {

    /** The enclosing cover task. */
    public final TPMergeVideoActivity$2 outer;

    public TPMergeVideoActivity$2$1(TPMergeVideoActivity$2 outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object result$1) throws Exception {
        onCoverUploaded((com.uploader.export.e) result$1);
    }

    public void onCoverUploaded(com.uploader.export.e uploadResult) throws Exception {
        String posterUrl = uploadResult.b();
        if (!TextUtils.isEmpty(posterUrl)) {
            outer.activity.mTaopaiParams.coverImageCdnUrl = posterUrl;
        }
        TPMergeVideoActivity.routeToNextPage(outer.activity, outer.videoPath);
    }
}
