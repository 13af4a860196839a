/*
 * Defines the contract between the audio-record presenter and its button view: the gesture action
 * codes, the event name that carries them, and the button states the presenter sets.
 */
package com.taobao.message.chat.component.audioinput.base;

/**
 * Description:
 * <p>File: com.taobao.message.chat.component.audioinput.base.IAudioRecordView</p>
 */


public interface IAudioRecordView {

    public static final int ACTION_DOWN = 0x0;       ////开始录音
    public static final int ACTION_UP = 0x1;         //停止录音
    public static final int ACTION_CANCEL = 0x2;     //取消录音
    public static final int ACTION_OUTSIDE_MOVE = 0x3; //滑动到取消录音区域
    public static final int ACTION_INSIDE_MOVE = 0x4; //滑动到录音区域

    /**
     * Bubble event name whose intArg0 carries one of the ACTION_ codes.
     */
    public static final String EVENT_VOICE_STATE_CHANGED = "voice_state_changed";

    public enum ChatAudioStatusEnum {
        NORMAL,
        RECORD,
        UNAVAILABLE,
        CANCEL
    }
    public void setChatAudioBtnStatus(ChatAudioStatusEnum status);
}
