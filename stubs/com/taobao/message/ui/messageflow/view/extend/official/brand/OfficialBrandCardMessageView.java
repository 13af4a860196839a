// Stand-in for com.taobao.message.ui.messageflow.view.extend.official.brand.OfficialBrandCardMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: An official account's brand card row (message type 10003, "component.message.official.brand.card").
package com.taobao.message.ui.messageflow.view.extend.official.brand;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.official.common.OfficialCardMessageView;

/**
 * An official account's brand card row (message type 10003, "component.message.official.brand.card").
 */
public class OfficialBrandCardMessageView extends OfficialCardMessageView<OfficialBrandCardContent> {
    public static final String NAME = "component.message.official.brand.card";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
