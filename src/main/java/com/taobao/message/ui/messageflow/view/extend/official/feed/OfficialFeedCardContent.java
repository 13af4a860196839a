package com.taobao.message.ui.messageflow.view.extend.official.feed;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialFeedCardBody;

/**
 * The content of an official account's feed card message: the link the card opens when it is
 * clicked.
 */
public class OfficialFeedCardContent {
    public String actionUrl;

    public OfficialFeedCardContent(OfficialFeedCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
