package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepC1
 * (UnitCenterLayoutConvertService's layout 23046).
 */
public class SepcificationC1MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepC1";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
