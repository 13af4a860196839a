/*
 * Hosts a list of SKU input components in a LinearLayout and hands the rendering to a single
 * SkuInputRenderer, created on the first non-empty render. Extension model updates go to that
 * renderer, and notify actions are forwarded to the inherited actionListener.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.view.base.BasePublishController;

import java.util.ArrayList;

/**
 * 包含一组通用的购买输入器件
 */
public class SkuInputContainer extends BasePublishController<SkuActions> implements SkuInputApi {


    private Context context;
    private LinearLayout container;
    private SkuInputRenderer componentsView;

    public SkuInputContainer(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void showComponents(ArrayList<BaseSkuInputComponent> components) {
        // A list that EmptyUtils reports as empty marks the view empty and returns before the
        // container is cleared or the renderer is touched.
        if (EmptyUtils.isEmptyList(components)) {
            setEmpty(true);
            return;
        }

        if (container != null) {
            container.removeAllViews();
        }
        // The renderer is built once and then reused, capturing the presenter set at that moment.
        if (componentsView == null) {
            componentsView = new SkuInputRenderer(container, context, presenter);
        }
        componentsView.renderComponents(components, this);
    }

    @Override
    public void onNotifyAction(NotifyActionModel model) {
        if (actionListener != null) {
            actionListener.onAction(model);
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void setExtModel(ExtSkuComponentModel model) {
        // Before the first non-empty render there is no renderer, so the model is dropped.
        if (componentsView == null) {
            return;
        }
        componentsView.updateModel(model);
    }
}
