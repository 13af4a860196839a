/*
 * Carries a call hint message's content: alongside the summary and raw content set through
 * BaseCustom, it holds the text and customType parsed from that content and the extension type
 * passed in when built; the hint views choose their text from these.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import com.taobao.message.ui.messageflow.view.extend.custom.anycustom.BaseCustom;

public class VideoVoiceChatHint extends BaseCustom {

    private String message;
    private int customType;
    private int customMsgExtType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public int getCustomMsgExtType() {
        return customMsgExtType;
    }

    public void setCustomMsgExtType(int msgExtType) {
        this.customMsgExtType = msgExtType;
    }
}
