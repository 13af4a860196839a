package com.taobao.message.ui.messageflow.view.extend.official.advertising;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialADCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's advertising card message: its type label (title), its
 * headline (content), summary and icon, and the link the card opens when it is clicked.
 */
public class OfficialAdCardContent extends OfficialCardContent {
    public String summary;
    public String iconUrl;

    public OfficialAdCardContent(OfficialADCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title;
        this.content = body.content;
        this.summary = body.summary;
        this.iconUrl = body.iconUrl;
    }
}
