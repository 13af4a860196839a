/*
 * Presenter contract, implemented by AudioRecordPresenter, that lets callers hook recorder
 * callbacks and button actions.
 */
package com.taobao.message.ui.audioinput.base;

import com.taobao.message.uikit.media.audio.OnVoiceChangedListener;

public interface IAudioRecordPresenter {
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
