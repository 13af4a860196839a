/*
 * Builds one bottom-bar button for an order action described by a BottomActionComponent. The
 * constructor stores the component, and createView inflates the button layout, picks its
 * background from the highlight flag, labels it through getActionLabel and attaches a click that
 * posts an order event built from the component's key and extras through EventCenter. A key with
 * no label hides the button, so the label table also decides which actions appear.
 */
package com.taobao.homeai.trade.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.order.request.model.BottomActionComponent;

import app.core.OrderEventFactory;

public class BottomActionView {

    /**
     * These keys are matched against BottomActionComponent.key in getActionLabel, and the same key
     * string is passed unchanged to OrderEventFactory on click.
     */
    public static final String KEY_PAY = "pay";//付款
    public static final String KEY_CONTACT = "contact";// 联系客服
    public static final String KEY_CONFIRM_PAY = "confirm_and_pay";//确认并付款
    public static final String KEY_COMMENT = "comment";//评论
    public static final String KEY_DELETE_ORDER = "delete_order";//删除订单
    public static final String KEY_REMIND_DELIVERY = "remind_delivery";//提醒发货
    public static final String KEY_CONFIRM_GOOD = "confirm_good";//确认收货
    public static final String KEY_CANCEL_ORDER = "cancel_order";//取消订单
    public static final String KEY_APPEND_RATE = "append_rate";//追加评价
    public static final String KEY_RATE = "rate";//评价
    public static final String KEY_LOGISTIC = "view_logistic";//查看物流
    public static final String KEY_VIEW_CONTENT = "view_content";//查看原帖

    private BottomActionComponent actionComponent;

    public BottomActionView(BottomActionComponent actionComponent) {
        this.actionComponent = actionComponent;
    }

    /**
     * The view is inflated with no parent, so the caller must add it. When actionComponent is
     * null, the bare layout is returned with its default styling and text and no click listener.
     */
    public View createView(final Context context, ViewGroup root) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_bottom_action, null);
        TextView button = (TextView) view.findViewById(R.id.bottom_action_tv);

        if(actionComponent != null) {
            if (actionComponent.highlight) {
                button.setBackgroundResource(R.drawable.bottom_action_bg_highlight);
            } else {
                button.setBackgroundResource(R.drawable.bottom_action_bg_normal);
            }

            String actionLabel = getActionLabel(actionComponent.key);
            // An unknown or null key gives a null label, so the button is set to GONE. The
            // listener below is still attached, but a gone view receives no taps.
            if (TextUtils.isEmpty(actionLabel)) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(actionLabel);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key and extras are read from the stored component when the click
                    // happens, not when the view is built.
                    EventCenter.post(context, OrderEventFactory.createEvent(actionComponent.key, actionComponent.extras));
                }
            });
        }
        return view;
    }

    // Label for an action key; null for unknown keys, which hides the button
    private String getActionLabel(String key) {
        // Each comparison calls equals on the constant, so a null key matches nothing and falls
        // through to null instead of throwing.
        String label = null;

        if (KEY_PAY.equals(key)) {
            label = "付款";
        } else if (KEY_CONTACT.equals(key)) {
            label = "联系客服";
        } else if (KEY_CONFIRM_PAY.equals(key)) {
            label = "确认并付款";
        } else if (KEY_COMMENT.equals(key)) {
            label = "评论";
        } else if (KEY_DELETE_ORDER.equals(key)) {
            label = "删除订单";
        } else if (KEY_REMIND_DELIVERY.equals(key)) {
            label = "提醒发货";
        } else if (KEY_CONFIRM_GOOD.equals(key)) {
            label = "确认收货";
        } else if (KEY_CANCEL_ORDER.equals(key)) {
            label = "取消订单";
        } else if (KEY_APPEND_RATE.equals(key)) {
            label = "追加评价";
        } else if (KEY_RATE.equals(key)) {
            label = "评价";
        } else if (KEY_LOGISTIC.equals(key)) {
            label = "查看物流";
        } else if (KEY_VIEW_CONTENT.equals(key)) {
            label = "查看原帖";
        }

        return label;
    }
}
