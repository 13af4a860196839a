package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 播放错误监听
 */
public interface OnErrorListener<T> {
    /**
     * Called to indicate an error.
     *
     * @param player the player the error pertains to
     * @param what   the type of error that has occurred
     * @param extra  an extra code, specific to the error
     * @return True if the method handled the error, false if it didn't.
     */
    boolean onError(T player, int what, int extra);
}
