package com.taobao.message.ui.messageflow.view.extend.specification;

import android.support.annotation.NonNull;

/**
 * The specification card under the name component.message.flowItem.sepA2
 * (named by BasicCardPkgExportCService; no unit-center layout maps to it).
 */
public class SepcificationA2MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepA2";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
