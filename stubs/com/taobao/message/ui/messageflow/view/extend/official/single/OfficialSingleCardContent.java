// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's single card message: its title, text, picture and tip, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.single;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialSingleCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's single card message: its title, text, picture and tip, and the link the card opens when it is
 * clicked.
 */
public class OfficialSingleCardContent extends OfficialCardContent {

    public OfficialSingleCardContent(OfficialSingleCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title;
        this.content = body.content;
        this.imageUrl = body.imageUrl;
        this.tipText = body.tipText;
    }
}
