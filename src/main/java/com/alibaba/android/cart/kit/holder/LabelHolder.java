/*
 * Renders a cart label row made of an icon, a title and a content area with a corner background.
 * onCreateView inflates the layout and onViewCreated caches the child views, which bindData
 * (called from onBind) later fills from a LabelComponent. onApplyStyle runs the base styling and
 * then binds three divider lines to their own style keys.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;

import app.media.CornerDrawables;
import app.media.ImageLoader2;
import app.media.LabelComponent;
import app.media.ViewIdBinder;

public class LabelHolder extends CartViewHolder<View, LabelComponent> {

    private View dividerLine1;
    private View dividerLine2;
    private View dividerLine3;
    private ImageView iconView;
    private TextView titleView;
    private ViewGroup contentLayout;

    /**
     * Each createView call returns a new holder tied to LabelComponent.
     */
    public static final ViewFactory<View, LabelComponent, LabelHolder> FACTORY
            = new ViewFactory<View, LabelComponent, LabelHolder>() {
        @Override
        public LabelHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new LabelHolder(context, engine, LabelComponent.class);
        }
    };

    public LabelHolder(@NonNull Context context, AbsCartEngine engine, Class mComponentClass) {
        super(context, engine, mComponentClass, LabelHolder.class);
    }

    /**
     * Expects a non-null component and views already cached by onViewCreated, since it
     * dereferences both without checks. The background is applied on every bind regardless of the
     * corner type.
     */
    public void bindData(LabelComponent comp) {
        ImageLoader2.load(comp.getIconUrl(), iconView);
        titleView.setText(comp.getTitle());
        // The background follows the component's corner type, using the corner padding for the current
        // cart source.
        CornerDrawables.applyCornerBackground(contentLayout, Color.WHITE, comp.getCornerType(), CornerDrawables.getCornerPadding(getEngine().getCartFrom()));
    }

    @Override
    public void onBind(LabelComponent data) {
        bindData(data);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_listview_item_label, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        // Views are looked up from the rootView argument and cached in fields for bindData and
        // onApplyStyle.
        iconView = (ImageView) rootView.findViewById(R.id.iv_label_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_label_title);
        dividerLine1 = rootView.findViewById(R.id.divider_line1);
        dividerLine2 = rootView.findViewById(R.id.divider_line2);
        dividerLine3 = rootView.findViewById(R.id.divider_line3);
        contentLayout = (ViewGroup) rootView.findViewById(R.id.label_content);
    }

    @Override
    public void onApplyStyle() {
        // Base styling runs first, and the three divider lines are then bound to their individual
        // style keys.
        super.onApplyStyle();
        ViewIdBinder.bind(dividerLine1, "labelView_dividerLine1");
        ViewIdBinder.bind(dividerLine2, "labelView_dividerLine2");
        ViewIdBinder.bind(dividerLine3, "labelView_dividerLine3");
    }
}
