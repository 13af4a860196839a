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
