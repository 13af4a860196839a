/*
 * Outward contract of the voice recording component: it names the bubble events the presenter
 * dispatches from recorder callbacks, and lets callers hook those callbacks and the button
 * actions.
 */
package com.taobao.message.ui.audioinput;

import com.taobao.message.ui.audioinput.base.OnChatVoiceActionListener;
import com.taobao.message.uikit.media.audio.OnVoiceChangedListener;

/**
 * 语音组件，给外部调用接口
 */
public interface IAudioRecordComponent {
    String EVENT_RECORD_START_ERROR = "EVENT_RECORD_START_ERROR";
    /**
     * 语音录制准备完毕
     */
    String EVENT_RECORD_START_READY = "EVENT_RECORD_START_READY";
    String EVENT_RECORD_FINISH = "EVENT_RECORD_FINISH";
    String EVENT_RECORD_TIME_SHORT = "EVENT_RECORD_TIME_SHORT";
    String EVENT_RECORD_TIME_OUT = "EVENT_RECORD_TIME_OUT";

    /**
     * Carries a button action code in intArg0; the same string as the constant in
     * IAudioRecordView, which the presenter matches.
     */
    String EVENT_VOICE_STATE_CHANGED = "voice_state_changed";
    /**
     * 设置语音录制时候的事件回调
     * @param voiceChangeListener
     */
    void setVoiceChangeListener(OnVoiceChangedListener voiceChangeListener);

    /**
     * 添加语音按钮事件
     * @param listener
     */
    void addChatVoiceActionListener(OnChatVoiceActionListener listener);
}
