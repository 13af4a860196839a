package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.android.detail.sdk.model.sku.SkuCheckBoxData;
import com.taobao.android.detail.sdk.model.sku.SkuRadioBoxData;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.component.widget.CheckBoxGroupView;
import com.taobao.tao.sku.view.component.widget.OptionGroupView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * SKU输入组件渲染器，负责将复选/单选按钮组件动态填充到容器视图中。
 */
public class SkuInputRenderer {
    public static transient volatile IpChange $ipChange;

    private Context context;
    private LinearLayout container;
    private SkuSelectView data;
    /**
     * Holds only the checkbox and radio widgets, in render order. updateModel walks all of them.
     */
    private List<OptionGroupView> widgets = new ArrayList();

    public SkuInputRenderer(LinearLayout container, Context context, SkuSelectView skuData) {
        this.container = container;
        this.context = context;
        this.data = skuData;
    }

    /**
     * 遍历组件列表，分行渲染每个SKU输入组件。
     *
     * @param components 待渲染的输入组件列表
     * @param callback   组件事件回调接口
     */
    public void renderComponents(ArrayList<BaseSkuInputComponent> components, SkuInputListener callback) {
        // Appends rows without clearing the container, so the caller must clear it first, as
        // SkuInputView does. Each component gets one vertical row holding a title, its widget and
        // a divider.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/ArrayList;Ltb/dnf;)V", new Object[]{this, components, callback});
        } else if (components != null) {
            this.widgets.clear();
            Iterator it = components.iterator();
            while (it.hasNext()) {
                LinearLayout row = createRow();
                // The result of parse() is what gets rendered, not the list entry itself.
                BaseSkuInputComponent component = ((BaseSkuInputComponent) it.next()).parse();
                if (!TextUtils.isEmpty(component.text)) {
                    String title = component.text.trim();
                    // Text that is only whitespace gets no title.
                    if (!TextUtils.isEmpty(title)) {
                        addTitle(row, title);
                    }
                }
                renderComponent(component, row, callback);
                addDivider(row);
                this.container.addView(row);
            }
        }
    }

    /**
     * 根据组件类型创建对应UI并添加到父布局中。
     *
     * @param component 输入组件数据
     * @param parent    父布局容器
     * @param callback  组件事件回调接口
     */
    private void renderComponent(BaseSkuInputComponent component, ViewGroup parent, SkuInputListener callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/BaseSkuInputComponent;Landroid/view/ViewGroup;Ltb/dnf;)V",
                    new Object[]{this, component, parent, callback});
        } else if (component instanceof SkuCheckBoxData) {
            this.widgets.add(new CheckBoxGroupView(this.context, parent, component, this.data, callback));
        } else if (component instanceof SkuRadioBoxData) {
            OptionGroupView optionGroup = new OptionGroupView(this.context, parent, component, this.data, callback);
            this.widgets.add(optionGroup);
            // Only the radio group gets an initial refreshState call.
            optionGroup.refreshState();
        }
    }

    private LinearLayout createRow() {
        IpChange change = $ipChange;
        if (change != null) {
            return (LinearLayout) change.ipc$dispatch("a.()Landroid/widget/LinearLayout;", new Object[]{this});
        }
        LinearLayout row = new LinearLayout(this.context);
        // The title, widget and divider stack from top to bottom.
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addTitle(LinearLayout row, String content) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/widget/LinearLayout;Ljava/lang/String;)V", new Object[]{this, row, content});
            return;
        }
        TextView titleView = new TextView(this.context);
        titleView.setText(content);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        titleView.setTextColor(this.context.getResources().getColor(R.color.taosku_text_nor_fg));
        titleView.setPadding(0, 0, 0, DisplayUtils4.SIZE_12);
        row.addView(titleView);
    }

    private void addDivider(LinearLayout row) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/widget/LinearLayout;)V", new Object[]{this, row});
            return;
        }

        ImageView divider = new ImageView(this.context);
        divider.setBackgroundResource(R.color.taosku_c);
        // The divider is full width and 1px high, with SIZE_12 of margin above and below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = DisplayUtils4.SIZE_12;
        lp.bottomMargin = DisplayUtils4.SIZE_12;
        row.addView(divider, lp);
    }

    public void updateModel(ExtSkuComponentModel optionGroups) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V",
                    new Object[]{this, optionGroups});
        } else if (!EmptyUtils2.isEmptyList(this.widgets)) {
            Iterator it = this.widgets.iterator();
            while (it.hasNext()) {
                ((OptionGroupView) it.next()).updateCaption(optionGroups);
            }
        }
    }
}
