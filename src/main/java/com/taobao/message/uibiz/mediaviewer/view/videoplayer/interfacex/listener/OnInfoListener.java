package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 视频播放状态信息处理
 */
public interface OnInfoListener<T> {
    /**
     * Called to indicate an info or a warning.
     *
     * @param player the player the info pertains to.
     * @param what   the type of info or warning.
     * @param extra  an extra code, specific to the info.
     * @return True if the method handled the info, false if it didn't.
     */
    boolean onInfo(T player, int what, int extra);
}
