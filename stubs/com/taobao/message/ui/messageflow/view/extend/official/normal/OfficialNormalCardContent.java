// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's normal card message: its head line, title, text and picture, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.normal;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialNormalCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's normal card message: its head line, title, text and picture, and the link the card opens when it is
 * clicked.
 */
public class OfficialNormalCardContent extends OfficialCardContent {

    public OfficialNormalCardContent(OfficialNormalCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title;
        this.content = body.content;
        this.imageUrl = body.imageUrl;
        this.tipText = body.headText;
    }
}
