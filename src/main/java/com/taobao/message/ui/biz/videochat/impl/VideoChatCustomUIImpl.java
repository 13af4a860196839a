/*
 * Supplies the video-chat UI with this app's drawable resources for the beauty seek bar thumb and
 * progress bar, and a value for the hang-up background. Each getter returns a fixed resource id
 * unless the static $ipChange hook is set, in which case the call is handled by ipc$dispatch
 * instead.
 */
package com.taobao.message.ui.biz.videochat.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI;

public class VideoChatCustomUIImpl implements VideoChatCustomUI {
    public static transient volatile IpChange $ipChange;
    @Override
    public int getBeautyProgressthumb() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getBeautyProgressthumb.()I", new Object[]{this})).intValue();
        }
        // Resource ids come from this app's R class, so the drawables must exist in this module's
        // resources.
        return R.drawable.aliwx_video_chat_ps_progress_thumb;
    }

    @Override
    public int getBeautyCustomProgressDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getBeautyCustomProgressDrawable.()I", new Object[]{this})).intValue();
        }
        return R.drawable.alimp_video_chat_ps_seekbar_progress;
    }

    @Override
    public int getCustomVideoChatHangupBg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getCustomVideoChatHangupBg.()I", new Object[]{this})).intValue();
        }
        // Returns -1 rather than a drawable id.
        return -1;
    }
}
