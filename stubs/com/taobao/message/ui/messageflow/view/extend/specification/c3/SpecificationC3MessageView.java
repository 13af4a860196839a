// Stand-in for com.taobao.message.ui.messageflow.view.extend.specification.c3.SpecificationC3MessageView, a class that the first commit uses and holds in no file of its package, written from its callers: The specification card under the name component.message.flowItem.sepC3 (UnitCenterLayoutConvertService's layout 47001).
package com.taobao.message.ui.messageflow.view.extend.specification.c3;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.view.extend.specification.SpecificationMessageView;

/**
 * The specification card under the name component.message.flowItem.sepC3
 * (UnitCenterLayoutConvertService's layout 47001).
 */
public class SpecificationC3MessageView extends SpecificationMessageView {
    public static final String NAME = "component.message.flowItem.sepC3";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
