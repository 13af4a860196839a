/*
 * Forwards the background copy result from VideoMergeHelper to
 * VideoMergeController2.handleCopiedPath, which treats a null or empty path as failure.
 */
package com.taobao.taopai.business.videomerge;

public class MergeCallbackRelay implements VideoMergeHelper.MergeCallback {

    private final VideoMergeController2 owner;

    public MergeCallbackRelay(VideoMergeController2 owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(String path) {
        owner.handleCopiedPath(path);
    }
}
