// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's brand card message: its title, text, picture and level, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.brand;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialBrandCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's brand card message: its title, text, picture and level, and the link the card opens when it is
 * clicked.
 */
public class OfficialBrandCardContent extends OfficialCardContent {

    public OfficialBrandCardContent(OfficialBrandCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title;
        this.content = body.content;
        this.imageUrl = body.imageUrl;
        this.tipText = body.level;
    }
}
