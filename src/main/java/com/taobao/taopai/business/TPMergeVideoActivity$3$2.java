package com.taobao.taopai.business;

import app.media.Logger7;
import app.media.ResultConsumer;

/** Logs a failed cover upload, then finishes the session with the merged video. */
public class TPMergeVideoActivity$3$2 implements ResultConsumer {

    /** The enclosing cover task. */
    public final TPMergeVideoActivity$3 outer;

    public TPMergeVideoActivity$3$2(TPMergeVideoActivity$3 outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Object result$1) throws Exception {
        onCoverUploadError((Throwable) result$1);
    }

    public void onCoverUploadError(Throwable throwable) throws Exception {
        Logger7.logError("TaoPai", "error upload cover:" + throwable.toString());
        TPMergeVideoActivity.finishWithSession(outer.activity, outer.videoPath);
    }
}
