package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepH3
 * (UnitCenterLayoutConvertService's layout 44006).
 */
public class SepcificationH3MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepH3";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
