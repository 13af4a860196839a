/*
 * View side of the recorder: the button is shown in one of four statuses, and the ACTION_* codes
 * travel to the presenter in voice_state_changed events.
 */
package com.taobao.message.ui.audioinput.base;

public interface IAudioRecordView {
    String EVENT_VOICE_STATE_CHANGED = "voice_state_changed";
    int ACTION_DOWN = 0;      // 手指按下
    int ACTION_UP = 1;         // 手指离开
    int ACTION_CANCEL = 2;     // 取消录音
    int ACTION_OUTSIDE_MOVE = 3;     // 移动到区域外
    int ACTION_INSIDE_MOVE = 4;     // 移动到区域内

    enum ChatAudioStatusEnum {
        /**正常状态*/
        NORMAL,
        /**录音状态*/
        RECORD,
        /**不可用状态*/
        UNAVAILABLE,
        /**取消录音*/
        CANCEL;
    }

    void setChatAudioBtnStatus(ChatAudioStatusEnum status);
}
