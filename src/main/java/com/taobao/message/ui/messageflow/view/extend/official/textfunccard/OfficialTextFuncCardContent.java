package com.taobao.message.ui.messageflow.view.extend.official.textfunccard;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextFuncCardBody;

/**
 * The content of an official account's text-function card message: the link the card opens when it is
 * clicked.
 */
public class OfficialTextFuncCardContent {
    public String actionUrl;

    public OfficialTextFuncCardContent(OfficialTextFuncCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
