package app.core;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.ArrayList;

/**
 * Implemented by SkuInputView, which passes itself to SkuInputRenderer so the widgets can report
 * actions back to it.
 */
public interface SkuInputListener extends VisibilityControl {

    void notifyAction(NotifyActionModel notifyActionModel);

    void showComponents(ArrayList<BaseSkuInputComponent> arrayList);

    void updateModel(ExtSkuComponentModel skuExpandCompModel);
}
