// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.textcard.OffiicialTextCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's text card message: its title, description and date, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.textcard;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's text card message: its title, description and date, and the link the card opens when it is
 * clicked.
 */
public class OffiicialTextCardContent extends OfficialCardContent {

    public OffiicialTextCardContent(OfficialTextCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title == null ? null : body.title.value;
        this.content = body.desc == null ? null : body.desc.value;
        this.tipText = body.date == null ? null : body.date.value;
    }
}
