// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardContent, a class that the first commit uses and holds in no file of its package, written from its callers: The content of an official account's text-function card message: its title, text (its description when it has none) and date, and the link the card opens when it is clicked.
package com.taobao.message.ui.messageflow.view.extend.official.textfunccard;

import com.taobao.message.extmodel.message.msgbody.imba.OfficialTextFuncCardBody;
import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardContent;

/**
 * The content of an official account's text-function card message: its title, text (its description when it has none) and date, and the link the card opens when it is
 * clicked.
 */
public class OfficialTextFuncCardContent extends OfficialCardContent {

    public OfficialTextFuncCardContent(OfficialTextFuncCardBody body) {
        this.actionUrl = body.actionUrl;
        this.title = body.title == null ? null : body.title.value;
        this.content = body.content != null ? body.content.value : body.desc == null ? null : body.desc.value;
        this.tipText = body.date == null ? null : body.date.value;
    }
}
