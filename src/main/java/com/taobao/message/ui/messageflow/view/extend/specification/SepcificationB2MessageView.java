package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepB2
 * (UnitCenterLayoutConvertService's layout 23047 and 23049).
 */
public class SepcificationB2MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepB2";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
