package com.taobao.message.chatbiz.inputstatus;

/**
 *
 * 用来处理对方正在输入text，语音等等情况
 */
public interface InputStatusViewCallBack {
    /**
     * @param inputStatus 输入状态
     */
    void changeInputStatus(int inputStatus);
}
