/*
 * Receives per-item feed actions from the CropWindow callbacks and forwards them to the owning
 * VideoUgcFeedsFragment. Delete, dislike and remove all end in fragment.onDeleteItem with the item
 * id. Pause stops the fragment's current video view, and collect only writes a log line. Each
 * handler first reads the static $ipChange; when it is set, the call and its boxed arguments go to
 * it and the local body is skipped.
 */
package com.taobao.homeai.homepage.fragment.videougc;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.CropWindow;

public class VideoUgcFeedsActionListener extends CropWindow {

    public static transient volatile IpChange $ipChange;

    /**
     * Every handler except onCollect reads state from this fragment or calls into it, so it must
     * be non-null for the listener's whole life.
     */
    public final VideoUgcFeedsFragment fragment;

    public VideoUgcFeedsActionListener(VideoUgcFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDelete(String nid) {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, nid}); return; }

        // The log line reads fragment.mLayoutContainer.getDataList().size(). If the container or
        // its list is null, this line throws and the delete never reaches onDeleteItem.
        Log.e("VideoUgcFeedsFragment21", "onDelete:" + nid + "------" + fragment.currentPos + "------" + fragment.mLayoutContainer.getDataList().size());
        fragment.onDeleteItem(nid);
    }

    @Override
    public void onCollect(String nid, boolean isCollect, int collectNum) {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("a.(Ljava/lang/String;ZI)V", new Object[]{this, nid, new Boolean(isCollect), new Integer(collectNum)}); return; }

        Log.e("VideoUgcFeedsFragment21", "onCollect:" + nid + " isCollect:" + isCollect + " collectNum:" + collectNum);
    }

    @Override
    public void onDislikePost(String videoIdOrContentId, String itemData) {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, videoIdOrContentId, itemData}); return; }

        Log.e("VideoUgcFeedsFragment21", "onDislikePost:" + videoIdOrContentId);
        // A dislike removes the item the same way a delete does, keyed by the video or content id;
        // itemData is not passed on.
        fragment.onDeleteItem(videoIdOrContentId);
    }

    @Override
    public void onPausePlay(String nid) {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, nid}); return; }

        // When no video view is current, a pause request does nothing.
        if (fragment.mCurrentVideoView != null) {
            fragment.mCurrentVideoView.pausePlay(true);
        }
    }

    @Override
    public void onRemovePost(String nid, String itemData) {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, nid, itemData}); return; }

        // The fragment drops the item before the CropWindow handling of the removal runs.
        fragment.onDeleteItem(nid);
        super.onRemovePost(nid, itemData);
    }

    // Instant Run hook: routes super calls selected by the hash of the method signature
    public static Object ipc$super(VideoUgcFeedsActionListener instance, String methodSignature, Object... args) throws InstantReloadException {
        // Only the onRemovePost signature is matched. Any other signature throws
        // InstantReloadException with the signature, its hash and the class path in the message.
        switch (methodSignature.hashCode()) {
            case 1708636285:
                instance.super$onRemovePost((String) args[0], (String) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/homeai/homepage/fragment/videougc/VideoUgcFeedsFragment$19"));
        }
    }

    /**
     * Lets the static ipc$super reach CropWindow.onRemovePost, which a static method cannot call
     * through super.
     */
    private void super$onRemovePost(String nid, String itemData) {
        super.onRemovePost(nid, itemData);
    }
}
