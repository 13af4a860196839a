package com.taobao.message.ui.messageflow.view.extend.official.onePlusN;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialOnePlusNCardBody;

/**
 * The content of an official account's one-plus-n card message: the link the card opens when it is
 * clicked.
 */
public class OfficialOnePlusNCardContent {
    public String actionUrl;

    public OfficialOnePlusNCardContent(OfficialOnePlusNCardBody body) {
        this.actionUrl = body.actionUrl;
    }
}
