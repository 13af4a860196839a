package com.taobao.message.ui.messageflow.view.extend.official.normal;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialNormalCardBody;

/**
 * The content of an official account's normal card message: the link the card opens when it is
 * clicked.
 */
public class OfficialNormalCardContent {
    public String actionUrl;

    public OfficialNormalCardContent(OfficialNormalCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
