package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepD2
 * (UnitCenterLayoutConvertService's layout 23048).
 */
public class SepcificationD2MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepD2";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
