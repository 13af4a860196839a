/*
 * Contract for a view that renders a list of SKU input components, accepts an extension model and
 * relays notify actions.
 */
package app.media;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.ArrayList;

public interface SkuInputApi extends VisibilityControl {
    /**
     * 渲染输入器件
     */
    void showComponents(ArrayList<BaseSkuInputComponent> components);

    /**
     * Passes extension data on to the components already rendered.
     */
    void setExtModel(ExtSkuComponentModel extModel);

    /**
     * 通知动作
     */
    void onNotifyAction(NotifyActionModel model);
}
