package com.taobao.message.ui.messageflow.view.extend.official.single;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialSingleCardBody;

/**
 * The content of an official account's single card message: the link the card opens when it is
 * clicked.
 */
public class OfficialSingleCardContent {
    public String actionUrl;

    public OfficialSingleCardContent(OfficialSingleCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
