package app.core;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.tao.sku.entity.dto.NotifyActionModel;
import com.taobao.tao.sku.view.base.BaseSkuView;

import java.util.ArrayList;

/**
 * SKU输入组件容器视图，负责管理复选/单选输入区域的布局与交互分发。
 */
public class SkuInputView extends BaseSkuView<SkuSelectView> implements SkuInputListener {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private LinearLayout container;
    private SkuInputRenderer renderer;

    public SkuInputView(Context context, LinearLayout scrollView) {
        this.context = context;
        this.container = scrollView;
    }

    /**
     * With no components, this only makes the view visible and leaves the current rows as they
     * are.
     */
    @Override
    public void showComponents(ArrayList<BaseSkuInputComponent> components) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, components});
            return;
        }
        if (EmptyUtils2.isEmptyList(components)) {
            setVisible(true);
            return;
        }
        // Clearing first keeps repeated calls from stacking rows.
        if (this.container != null) {
            this.container.removeAllViews();
        }
        // Built only once, so it keeps the model held at that time for all later calls.
        if (this.renderer == null) {
            this.renderer = new SkuInputRenderer(this.container, this.context, this.model);
        }
        this.renderer.renderComponents(components, this);
    }

    /**
     * 回调外部：通知当前SKU组件产生了新的操作
     *
     * @param notifyActionModel 操作通知数据
     */
    @Override
    public void notifyAction(NotifyActionModel notifyActionModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/NotifyActionModel;)V", new Object[]{this, notifyActionModel});
            return;
        }
        // Without a navigator the action is dropped.
        if (this.navigator != null) {
            this.navigator.onAction(notifyActionModel);
        }
    }

    @Override
    public View getView() {
        IpChange change = $ipChange;
        return change != null ? (View) change.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this})
                : this.container;
    }

    @Override
    public void updateModel(ExtSkuComponentModel skuExpandCompModel) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V", new Object[]{this, skuExpandCompModel});
        } else if (this.renderer != null) {
            this.renderer.updateModel(skuExpandCompModel);
        }
    }
}
