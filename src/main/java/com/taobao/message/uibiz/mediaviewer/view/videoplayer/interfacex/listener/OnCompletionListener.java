package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 视频完成回调
 */
public interface OnCompletionListener<T> {
    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param player the player that reached the end of the file
     */
    void onCompletion(T player);
}
