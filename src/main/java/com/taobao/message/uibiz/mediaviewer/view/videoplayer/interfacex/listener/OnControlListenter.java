package com.taobao.message.uibiz.mediaviewer.view.videoplayer.interfacex.listener;

/**
 * 监听播放按钮: told when the person starts or pauses the video with the player's play button.
 */
public interface OnControlListenter {

    void start();

    void pause();
}
