package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 视频播放器可以播放视频回调
 */
public interface OnPreparedListener<T> {
    /**
     * Called when the media
     * file is ready for playback.
     *
     * @param player the player that is ready for playback
     */
    void onPrepared(T player);
}
