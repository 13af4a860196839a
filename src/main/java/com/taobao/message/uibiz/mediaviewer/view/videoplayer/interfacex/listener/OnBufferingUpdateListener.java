package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 视频缓冲更新监听
 */
public interface OnBufferingUpdateListener<T> {

    /**
     * Called to update the buffering status.
     *
     * @param player  the player the update pertains to
     * @param percent the buffering progress
     */
    void onBufferingUpdate(T player, int percent);
}
