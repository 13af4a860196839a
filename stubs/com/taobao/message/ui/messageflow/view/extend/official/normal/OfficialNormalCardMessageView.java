// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.normal.OfficialNormalCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's normal card row (message type 7001, "component.message.official.normal.card").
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
