package com.alibaba.mobileim.ui.videochat.custom;

/**
 * The host's look of the video chat screen: drawable resource ids of the beauty slider and the
 * hang-up button. VideoChatCustomManager holds the registered one.
 */
public interface VideoChatCustomUI {
    int getBeautyProgressthumb();

    int getBeautyCustomProgressDrawable();

    int getCustomVideoChatHangupBg();
}
