package com.taobao.message.ui.messageflow.view.extend.official.advertising;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialADCardBody;

/**
 * The content of an official account's advertising card message: the link the card opens when it is
 * clicked.
 */
public class OfficialAdCardContent {
    public String actionUrl;

    public OfficialAdCardContent(OfficialADCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
