/*
 * Adapts the generic ProgressCallback to MediaMergeTask.reportProgress; the sender is cast to
 * DefaultMediaTranscoder, so it must only be registered on such a transcoder.
 */
package com.taobao.taopai.business.videomerge;

import com.taobao.taopai.media.DefaultMediaTranscoder;
import com.taobao.tixel.api.media.ProgressCallback;

public class MergeProgressBridge implements ProgressCallback {

    private final MediaMergeTask merger;

    public MergeProgressBridge(MediaMergeTask merger) {
        this.merger = merger;
    }

    @Override
    public void onProgress(Object sender, int what, float progress) {
        merger.reportProgress((DefaultMediaTranscoder) sender, what, progress);
    }
}
