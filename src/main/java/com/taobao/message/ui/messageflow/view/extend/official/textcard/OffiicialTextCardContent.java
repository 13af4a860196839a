package com.taobao.message.ui.messageflow.view.extend.official.textcard;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextCardBody;

/**
 * The content of an official account's text card message: the link the card opens when it is
 * clicked.
 */
public class OffiicialTextCardContent {
    public String actionUrl;

    public OffiicialTextCardContent(OfficialTextCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
