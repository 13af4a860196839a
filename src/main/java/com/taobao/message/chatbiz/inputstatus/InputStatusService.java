/*
 * Contract for typing status: codes for none, stopped, text and audio, sending the local status,
 * listening for the peer's, and display text.
 */
package com.taobao.message.chatbiz.inputstatus;

public interface InputStatusService {
    int INPUT_STATUS_NONE = -1;

    int INPUT_STATUS_STOP = 0;
    int INPUT_STATUS_TEXT = 1;
    int INPUT_STATUS_AUDIO = 2;

    void sendInputStatus(String identifier, String targetId, int status);
    void addInputStatusNotifyListener(InputStatusViewCallBack callBack);
    void removeInputStatusNotifyListener();
    String getInputStatusText(int status);
}
