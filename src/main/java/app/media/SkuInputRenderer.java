/*
 * Builds the input section of a SKU panel from a list of BaseSkuInputComponent models, inside a
 * container LinearLayout. renderComponents makes one vertical block per component, holding an
 * optional title, the input group and a divider. It keeps each group it creates in components.
 * updateModel later calls updateCaption with a new ExtSkuComponentModel on every kept group.
 * skuActions and the SkuInputApi provider are passed to every group created.
 */
package app.media;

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
import com.taobao.tao.sku.view.component.widget.SkuCheckBoxGroup;
import com.taobao.tao.sku.view.component.widget.SkuChoiceGroup;

import java.util.ArrayList;
import java.util.List;

public class SkuInputRenderer {

    public transient static volatile IpChange $ipChange = null;

    private Context context;

    private LinearLayout container;
    private SkuActions skuActions;

    /**
     * Groups from the last renderComponents call, of both kinds; SkuCheckBoxGroup instances are
     * stored here as SkuChoiceGroup.
     */
    private List<SkuChoiceGroup> components = new ArrayList<SkuChoiceGroup>();

    public SkuInputRenderer(LinearLayout container, Context context, SkuActions skuActions) {
        this.container = container;
        this.context = context;
        this.skuActions = skuActions;
    }

    /**
     * A null list renders nothing. Blocks are appended without clearing earlier ones, so the
     * caller clears the container first; the kept groups are replaced by the new set.
     */
    public void renderComponents(ArrayList<BaseSkuInputComponent> inputComponents, SkuInputApi provider) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;Ltb/fay;)V", new Object[]{this, inputComponents, provider});
            return;
        }
        if (inputComponents == null) {
            return;
        }

        components.clear();
        for (BaseSkuInputComponent inputComponent : inputComponents) {
            LinearLayout itemLayout = createItemLayout();
            // The parsed result replaces the loop variable, so the title and the group are built
            // from it rather than from the raw entry.
            inputComponent = inputComponent.parse();
            // A title is added only when the text has something besides whitespace: for "  Size "
            // the title reads "Size", and for "   " there is none.
            if (!TextUtils.isEmpty(inputComponent.text) && !TextUtils.isEmpty(inputComponent.text.trim())) {
                String text = inputComponent.text.trim();
                addTitleView(itemLayout, text);
            }
            // A component of neither input type still gets its block, title and divider, just with
            // no group.
            addComponentView(inputComponent, itemLayout, provider);
            addDivider(itemLayout);
            container.addView(itemLayout);
        }
    }

    private void addComponentView(BaseSkuInputComponent inputComponent, ViewGroup parentLayout, SkuInputApi provider) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/BaseSkuInputComponent;Landroid/view/ViewGroup;Ltb/fay;)V", new Object[]{this, inputComponent, parentLayout, provider});
            return;
        }
        if (inputComponent instanceof SkuCheckBoxData) {
            SkuCheckBoxGroup group = new SkuCheckBoxGroup(context, parentLayout, inputComponent, skuActions, provider);
            components.add(group);
        } else if (inputComponent instanceof SkuRadioBoxData) {
            SkuChoiceGroup group = new SkuChoiceGroup(context, parentLayout, inputComponent, skuActions, provider);
            components.add(group);
            // Only radio groups get refresh right after creation; check-box groups do not.
            group.refresh();
        }
    }

    private LinearLayout createItemLayout() {
        if ($ipChange instanceof IpChange) {
            return (LinearLayout) $ipChange.ipc$dispatch("a.()Landroid/widget/LinearLayout;", new Object[]{this});
        }
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // Takes the full container width and only as much height as its content, stacking children
        // vertically.
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return itemLayout;
    }

    private void addTitleView(LinearLayout itemLayout, String text) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/widget/LinearLayout;Ljava/lang/String;)V", new Object[]{this, itemLayout, text});
            return;
        }
        TextView titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
        titleView.setTextColor(context.getResources().getColor(R.color.taosku_text_nor_fg));
        // The SIZE_12 bottom padding separates the title from the group below it.
        titleView.setPadding(0, 0, 0, SkuDimens.SIZE_12);
        itemLayout.addView(titleView);
    }

    private void addDivider(LinearLayout itemLayout) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/widget/LinearLayout;)V", new Object[]{this, itemLayout});
            return;
        }
        ImageView divider = new ImageView(context);
        divider.setBackgroundResource(R.color.taosku_c);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = SkuDimens.SIZE_12;
        lp.bottomMargin = SkuDimens.SIZE_12;
        itemLayout.addView(divider, lp);
    }

    public void updateModel(ExtSkuComponentModel model) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/sdk/model/sku/ExtSkuComponentModel;)V", new Object[]{this, model});
            return;
        }
        // Nothing is updated before renderComponents has created a group.
        if (EmptyUtils.isEmptyList(components)) {
            return;
        }
        for (SkuChoiceGroup choiceGroup : components) {
            choiceGroup.updateCaption(model);
        }
    }
}
