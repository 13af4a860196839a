package com.taobao.message.biz.openpointimpl;

/**
 * The DingTalk channel's send steps: those of the cloud chat (no file shows a difference).
 */
public class DTalkCustomSendMessageImpl extends CCCustomSendMessageImpl {

    public DTalkCustomSendMessageImpl(String identifier, String type) {
        super(identifier, type);
    }
}
