/*
 * Callback that receives each button action code, one of IAudioRecordView's ACTION_* values.
 */
package com.taobao.message.ui.audioinput.base;

public interface OnChatVoiceActionListener {
    void onChatVoiceAction(int action);
}
