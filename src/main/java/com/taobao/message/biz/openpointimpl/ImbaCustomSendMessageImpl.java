package com.taobao.message.biz.openpointimpl;

/**
 * The Imba channel's send steps: those of the cloud chat (no file shows a difference).
 */
public class ImbaCustomSendMessageImpl extends CCCustomSendMessageImpl {

    public ImbaCustomSendMessageImpl(String identifier, String type) {
        super(identifier, type);
    }
}
