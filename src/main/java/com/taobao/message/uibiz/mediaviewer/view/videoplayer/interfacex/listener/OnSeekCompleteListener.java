package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 播放器定位位置完成
 */
public interface OnSeekCompleteListener<T> {
    /**
     * Called to indicate the completion of a seek operation.
     *
     * @param player the player that issued the seek operation
     */
    void onSeekComplete(T player);
}
