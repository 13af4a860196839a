package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepB1
 * (UnitCenterLayoutConvertService's layout 24033).
 */
public class SepcificationB1MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepB1";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
