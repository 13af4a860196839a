package com.taobao.message.ui.messageflow.view.extend.official.compat;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatBody;

/**
 * The content of an official account's compat card message: the link the card opens when it is
 * clicked.
 */
public class OfficialCompatCardContent {
    public String url;

    public OfficialCompatCardContent(OfficialCompatBody body) {
        this.url = body.action;
    }
}
