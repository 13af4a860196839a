/*
 * Shows a fallback row for a purchase-page component as up to eight text fields. The constructor
 * creates a LinearLayout container. createView inflates the layout into it, caches the text views
 * and styles the container. bindData then picks a vertical or horizontal orientation from the
 * container name and fills or hides each field. bindData relies on the views cached by createView,
 * so createView must run first. Clicks on the row are taken by the listener but do nothing.
 */
package com.taobao.android.purchase.core.nativeview;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DensityUtils5;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.core.ComponentBinder2;
import app.core.ComponentCreator;
import app.core.UltronInstance;

/**
 * 降级组件
 */
public class DowngradeComponent extends ComponentBinder2 implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "downgrade";

    /**
     * Container names whose rows stack their fields vertically; any other name, including a
     * missing one, gives a horizontal row.
     */
    private static final Set<String> verticalContainerNames = new HashSet<String>(Arrays.asList("buy_address", "buy_itemInfo"));

    public static final ComponentCreator CREATOR = new ComponentCreator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public ComponentBinder2 create(UltronInstance ultron) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ComponentBinder2) ipChange.ipc$dispatch("a.(Ltb/ud;)Ltb/ur;", new Object[]{this, ultron});
            }
            return new DowngradeComponent(ultron);
        }
    };

    /**
     * Created in the constructor, returned as the root by createView and reshaped by each
     * bindData.
     */
    private LinearLayout container;

    /**
     * Each view is found once in createView and is shown only when its field holds non-empty text.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView nameView;
    private TextView valueView;
    private TextView descView;
    private TextView countView;
    private TextView quantityView;
    private TextView priceView;

    public DowngradeComponent(UltronInstance instance) {
        super(instance);
        // The container exists before createView, so the layout can be inflated into it rather
        // than into the parent.
        container = new LinearLayout(instance.getContext());
    }

    @Override
    public View createView(@Nullable ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("b.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, parent});
        }

        // The parent argument is not used here: the layout is attached to this component's own
        // container, using the instance's context.
        LayoutInflater.from(this.instance.getContext()).inflate(R.layout.ali_purchase_core_downgrade_layout, container, true);

        titleView = (TextView) container.findViewById(R.id.A_P_C_downgrade_title);
        subtitleView = (TextView) container.findViewById(R.id.A_P_C_downgrade_subtitle);
        nameView = (TextView) container.findViewById(R.id.A_P_C_downgrade_name);
        valueView = (TextView) container.findViewById(R.id.A_P_C_downgrade_value);
        descView = (TextView) container.findViewById(R.id.A_P_C_downgrade_desc);
        countView = (TextView) container.findViewById(R.id.A_P_C_downgrade_count);
        quantityView = (TextView) container.findViewById(R.id.A_P_C_downgrade_quantity);
        priceView = (TextView) container.findViewById(R.id.A_P_C_downgrade_price);

        container.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same 12 dp value sets the left and right margins through the layout params and the
        // top and bottom padding inside the container.
        int margin = DensityUtils5.dp2px(container.getContext(), 12.0F);
        params.leftMargin = margin;
        params.rightMargin = margin;
        container.setPadding(0, margin, 0, margin);
        container.setLayoutParams(params);
        // Setting a listener makes the row clickable, but onClick below takes no action.
        container.setOnClickListener(this);

        return container;
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // nothing to do
    }

    @Override
    public void bindData(@NonNull IDMComponent component) {
        // When the static hook is set, the call goes to it and returns before any view is touched.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;)V", new Object[]{this, component});
            return;
        }

        // A missing component, fields object or container info leaves the views as they were after
        // the last bind.
        if (component == null) {
            return;
        }

        JSONObject fields = component.getFields();
        if (fields == null) {
            return;
        }

        if (component.getContainerInfo() == null) {
            return;
        }

        // Orientation is set on every bind, so a reused container does not keep the previous
        // component's layout.
        if (verticalContainerNames.contains(component.getContainerInfo().getString("name"))) {
            container.setOrientation(LinearLayout.VERTICAL);
        } else {
            container.setOrientation(LinearLayout.HORIZONTAL);
        }

        // All eight fields follow the same rule. An empty or absent string hides its view with
        // GONE, so the view takes no space; otherwise the text is set and the view is shown again.
        // For example, an empty title hides titleView, and a later bind with a title brings it
        // back.
        String title = fields.getString("title");
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        String subTitle = fields.getString("subTitle");
        if (TextUtils.isEmpty(subTitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(View.VISIBLE);
        }

        String name = fields.getString("name");
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }

        String value = fields.getString("value");
        if (TextUtils.isEmpty(value)) {
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setText(value);
            valueView.setVisibility(View.VISIBLE);
        }

        String desc = fields.getString("desc");
        if (TextUtils.isEmpty(desc)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        }

        String count = fields.getString("count");
        if (TextUtils.isEmpty(count)) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setText(count);
            countView.setVisibility(View.VISIBLE);
        }

        String quantity = fields.getString("quantity");
        if (TextUtils.isEmpty(quantity)) {
            quantityView.setVisibility(View.GONE);
        } else {
            quantityView.setText(quantity);
            quantityView.setVisibility(View.VISIBLE);
        }

        String price = fields.getString("price");
        if (TextUtils.isEmpty(price)) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setText(price);
            priceView.setVisibility(View.VISIBLE);
        }
    }
}
