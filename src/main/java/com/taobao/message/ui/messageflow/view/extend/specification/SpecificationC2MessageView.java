package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepC2
 * (UnitCenterLayoutConvertService's layout 45002).
 */
public class SpecificationC2MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepC2";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
