/*
 * Supplies the video chat module's UI customisation values: two drawable resource ids from the
 * app's R class, for the beauty slider's thumb and progress track, and a value for the hang-up
 * background. Each getter returns the $ipChange hook's result instead when the hook is set.
 */
package com.taobao.message.chatbiz.videochat;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class VideoChatCustomUIImpl implements VideoChatCustomUI {
    // Hot-patch hook: when set, every call is routed through it instead of the local body.
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI
    public int getBeautyProgressthumb() {
        IpChange ipChange = $ipChange;
        // A hook result is read through Number.intValue(), so any Number subtype is accepted;
        // without a hook, the fixed thumb drawable id is returned.
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getBeautyProgressthumb.()I", new Object[]{this})).intValue() : R.drawable.aliwx_video_chat_ps_progress_thumb;
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI
    public int getBeautyCustomProgressDrawable() {
        IpChange ipChange = $ipChange;
        // Returns the id of the drawable for the beauty seek bar's progress, fixed at build time
        // through R.
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getBeautyCustomProgressDrawable.()I", new Object[]{this})).intValue() : R.drawable.alimp_video_chat_ps_seekbar_progress;
    }

    @Override // com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI
    public int getCustomVideoChatHangupBg() {
        IpChange ipChange = $ipChange;
        // -1: no custom hang-up background
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getCustomVideoChatHangupBg.()I", new Object[]{this})).intValue() : -1;
    }
}
