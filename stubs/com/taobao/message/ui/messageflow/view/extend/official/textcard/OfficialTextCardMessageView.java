// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.textcard.OfficialTextCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's text card row (message type 11001, "component.message.official.text.card").
package com.taobao.message.ui.messageflow.view.extend.official.textcard;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's text card row (message type 11001, "component.message.official.text.card").
 */
public class OfficialTextCardMessageView extends OfficialCardMessageView<OffiicialTextCardContent> {
    public static final String NAME = "component.message.official.text.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
