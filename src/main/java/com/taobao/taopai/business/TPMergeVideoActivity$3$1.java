package com.taobao.taopai.business;

import android.text.TextUtils;

import app.media.ResultConsumer;

/** Stores the uploaded cover URL, then finishes the session with the merged video. */
public class TPMergeVideoActivity$3$1 implements ResultConsumer {

    /** The enclosing cover task. */
    public final TPMergeVideoActivity$3 outer;

    public TPMergeVideoActivity$3$1(TPMergeVideoActivity$3 outer) {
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
        TPMergeVideoActivity.finishWithSession(outer.activity, outer.videoPath);
    }
}
