/*
 * Renders a divider row for a bundle in the cart list. The factory builds the holder, onCreateView
 * inflates the bundle line layout, and onViewCreated looks up two top lines and one bottom line.
 * onApplyStyle then styles those lines by key, and binding carries no data.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.taobao.homeai.R;

import app.media.BaseCartComponent;
import app.media.ViewIdBinder;

public class BundleLineHolder extends CartViewHolder<View, BaseCartComponent> {
    /**
     * Shared factory that the cart engine can call to create this holder; each call makes a new
     * holder tied to BaseCartComponent.
     */
    public static final ViewFactory<View, BaseCartComponent, BundleLineHolder> FACTORY = new ViewFactory<View, BaseCartComponent, BundleLineHolder>() {
        @Override
        public BundleLineHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new BundleLineHolder(context, engine, BaseCartComponent.class);
        }
    };
    private View topLine1;
    private View topLine2;
    private View bottomLine;

    public BundleLineHolder(@NonNull Context context, AbsCartEngine engine, Class componentClass) {
        super(context, engine, componentClass, BundleLineHolder.class);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        // Passing false leaves attaching the row to the list, while the parent still supplies
        // layout params during inflation.
        return mLayoutInflater.inflate(R.layout.ack_list_item_bundle_line, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        topLine1 = rootView.findViewById(R.id.item_bundle_top_line1);
        topLine2 = rootView.findViewById(R.id.item_bundle_top_line2);
        bottomLine = rootView.findViewById(R.id.item_bundle_bottom_line);
    }

    @Override
    public void onBind(BaseCartComponent data) {
        // divider lines only, nothing to bind
    }

    @Override
    public void onApplyStyle() {
        // The base styling runs first, then each divider is styled with its own key.
        super.onApplyStyle();

        ViewIdBinder.applyStyle(topLine1, "bundleLine_top_line1");
        ViewIdBinder.applyStyle(topLine2, "bundleLine_top_line2");
        ViewIdBinder.applyStyle(bottomLine, "bundleLine_bottom_line");
    }
}
