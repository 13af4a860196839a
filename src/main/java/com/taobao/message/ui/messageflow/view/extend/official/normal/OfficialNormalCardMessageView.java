package com.taobao.message.ui.messageflow.view.extend.official.normal;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's normal card row (message type 7001, "component.message.official.normal.card").
 */
public class OfficialNormalCardMessageView extends OfficialCardMessageView<OfficialNormalCardContent> {
    public static final String NAME = "component.message.official.normal.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
