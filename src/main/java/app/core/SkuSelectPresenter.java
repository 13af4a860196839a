/*
 * Shows the extra input components of a sku and passes the shopper's edits on to the wrapper. The
 * wrapper must be set before refresh. refresh calls setVisible(true) when the wrapper is empty or
 * has no components, and otherwise hands the component list to the view. Changes made in the
 * wrapper come back through onExtComponentChanged and are pushed to the view.
 */
package app.core;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;

import java.util.ArrayList;

public class SkuSelectPresenter extends BasePresenter2<SkuInputListener> implements SkuModelWrapper.ExtComponentListener, SkuSelectView<SkuInputListener> {
    public SkuSelectPresenter(SkuInputView view) {
        super(view);
    }

    @Override
    public SkuModelWrapper getModel() {
        return skuContext;
    }

    @Override
    public void setSkuContext(SkuModelWrapper model) {
        super.setSkuContext(model);
        // Unlike the other presenters here, this one adds its listener for any non-null wrapper,
        // whether empty or not.
        if (model != null) {
            model.addExtComponentListener(this);
        }
    }

    @Override
    public void refresh() {
        if (view != null) {
            if (SkuModelWrapper.isWrapperEmpty(skuContext)) {
                view.setVisible(true);
            }else{
                ArrayList<BaseSkuInputComponent> inputs = skuContext.getSkuComponents();
                if (EmptyUtils2.isEmptyList(inputs)) {
                    view.setVisible(true);
                } else {
                    view.showComponents(inputs);
                }
            }
        }
    }

    @Override
    public void updateSelection(String componentName, String value, boolean checked, boolean check) {
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            // Ignored for an empty wrapper. Otherwise all four values are passed on unchanged.
            skuContext.setExtComponentParams(componentName, value, checked, check);
        }
    }

    @Override
    public void selectSku(String componentKey) {
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            // Unchecks the given component key in the wrapper, and leaves an empty wrapper alone.
            skuContext.uncheckExtComponentKey(componentKey);
        }
    }

    @Override
    public void onExtComponentChanged(ExtSkuComponentModel model) {
        if (view != null) {
            view.updateModel(model);
        }
    }
}
