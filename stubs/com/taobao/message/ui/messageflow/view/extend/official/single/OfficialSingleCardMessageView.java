// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.single.OfficialSingleCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's single card row (message type 3001, "component.message.official.single.card").
package com.taobao.message.ui.messageflow.view.extend.official.single;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's single card row (message type 3001, "component.message.official.single.card").
 */
public class OfficialSingleCardMessageView extends OfficialCardMessageView<OfficialSingleCardContent> {
    public static final String NAME = "component.message.official.single.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
