// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.textfunccard.OfficialTextFuncCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's text-function card row (message type 10002, "component.message.official.text.func.card").
package com.taobao.message.ui.messageflow.view.extend.official.textfunccard;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's text-function card row (message type 10002, "component.message.official.text.func.card").
 */
public class OfficialTextFuncCardMessageView extends OfficialCardMessageView<OfficialTextFuncCardContent> {
    public static final String NAME = "component.message.official.text.func.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
