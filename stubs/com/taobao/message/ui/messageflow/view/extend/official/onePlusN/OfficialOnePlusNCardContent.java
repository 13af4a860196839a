// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's one-plus-N card message: its title, text, picture and tip title, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.onePlusN;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialOnePlusNCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's one-plus-N card message: its title, text, picture and tip title, and the link the card opens when it is
 * clicked.
 */
public class OfficialOnePlusNCardContent extends OfficialCardContent {

    public OfficialOnePlusNCardContent(OfficialOnePlusNCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title;
        this.content = body.content;
        this.imageUrl = body.imageUrl;
        this.tipText = body.tipTitle;
    }
}
