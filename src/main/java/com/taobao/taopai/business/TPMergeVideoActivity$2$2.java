package com.taobao.taopai.business;

import app.media.Logger7;
import app.media.ResultConsumer;

/** Logs a failed cover upload, then routes the merged video to the next page. */
public class TPMergeVideoActivity$2$2 implements ResultConsumer {

    /** The enclosing cover task. */
    public final TPMergeVideoActivity$2 outer;

    public TPMergeVideoActivity$2$2(TPMergeVideoActivity$2 outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object result$1) throws Exception {
        onCoverUploadError((Throwable) result$1);
    }

    public void onCoverUploadError(Throwable throwable) throws Exception {
        Logger7.logError("TaoPai", "error upload cover:" + throwable.toString());
        TPMergeVideoActivity.routeToNextPage(outer.activity, outer.videoPath);
    }
}
