// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.onePlusN.OfficialOnePlusNCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's one-plus-N card row (message type 7002, "component.message.official.one.plus.n.card").
package com.taobao.message.ui.messageflow.view.extend.official.onePlusN;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's one-plus-N card row (message type 7002, "component.message.official.one.plus.n.card").
 */
public class OfficialOnePlusNCardMessageView extends OfficialCardMessageView<OfficialOnePlusNCardContent> {
    public static final String NAME = "component.message.official.one.plus.n.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
