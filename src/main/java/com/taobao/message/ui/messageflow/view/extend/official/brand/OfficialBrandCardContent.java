package com.taobao.message.ui.messageflow.view.extend.official.brand;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialBrandCardBody;

/**
 * The content of an official account's brand card message: the link the card opens when it is
 * clicked.
 */
public class OfficialBrandCardContent {
    public String actionUrl;

    public OfficialBrandCardContent(OfficialBrandCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
