package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepA1
 * (UnitCenterLayoutConvertService's layout 29034).
 */
public class SepcificationA1MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepA1";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
