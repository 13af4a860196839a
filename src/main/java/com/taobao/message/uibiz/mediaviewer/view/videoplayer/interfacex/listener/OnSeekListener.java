/*
 * Generic callback that receives the player of type T when a seek event occurs.
 */
package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 监听播放器seek事件
 */
public interface OnSeekListener<T> {
    void onSeek(T player);
}
