// Stand-in for com.alibaba.android.cart.kit.extra.groupcharge.GroupChargeLayer, a class that the first commit uses and holds in no file of its package, written from its callers: The group charge panel over the cart: a row a settlement group with its item count; a row's tap settles that group's items (EVENT_BIZ_GROUP_SUBMIT) and closes the panel.
package com.alibaba.android.cart.kit.extra.groupcharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartLayer;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;

import java.util.List;
import java.util.Map;

import app.media.CartEvents;

/**
 * The group charge panel over the cart: a row a settlement group with its item count; a row's
 * tap settles that group's items (EVENT_BIZ_GROUP_SUBMIT) and closes the panel.
 */
public class GroupChargeLayer implements CartLayer {

    private final LinearLayout view;
    private boolean active = true;

    public GroupChargeLayer(final AbsCartEngine engine, GroupChargeData data) {
        view = new LinearLayout(engine.getActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        for (Map.Entry<String, List<CartItem>> group : data.getGroups().entrySet()) {
            final List<CartItem> items = group.getValue();
            TextView row = new TextView(engine.getActivity());
            row.setText(group.getKey() + " (" + items.size() + ")");
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    engine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_GROUP_SUBMIT, engine).setParam(items).build());
                    isActive();
                }
            });
            view.addView(row);
        }
    }

    /** Closes the panel when it is up (the back key); false once closed. */
    @Override
    public boolean isActive() {
        if (!active) {
            return false;
        }
        active = false;
        view.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void deactivate() {
    }

    @Override
    public String getTag() {
        return "groupCharge";
    }

    @Override
    public View getView() {
        return view;
    }
}
