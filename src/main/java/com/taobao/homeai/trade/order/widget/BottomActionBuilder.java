/*
 * Turns one BottomActionComponent into a single order action button: createView inflates a shared
 * button layout, styles it for a wide or compact slot, sets its label from getActionText and
 * attaches a click handler. On click, the registered OnActionClickListener runs first. Then an
 * event built from the component's key and extras is posted through EventCenter, using the Context
 * given to createView. The listener has to be set with setOnActionClickListener before any built
 * button is clicked, since the handler calls it directly.
 */
package com.taobao.homeai.trade.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.trade.order.request.model.BottomActionComponent;

import app.media.ActionEventFactory2;

public class BottomActionBuilder {
    /**
     * When a replacement implementation is installed here, each method that opens with the
     * $ipChange guard hands its call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Source of the key, the extras and the highlight flag. It may be null, and then createView
     * returns the bare inflated layout with no label styling and no click handling.
     */
    private BottomActionComponent component;
    private OnActionClickListener listener;

    /**
     * Action keys recognised by getActionText; any other key leaves the button's label hidden.
     */
    public static final String KEY_PAY = "pay";//支付
    public static final String KEY_CONTACT = "contact";//联系客服
    public static final String KEY_REMIND_DELIVERY = "remind_delivery";//提醒发货
    public static final String KEY_CONFIRM_PAY = "confirm_and_pay"; //确认并付款
    public static final String KEY_DELETE_ORDER = "delete_order"; //删除订单
    public static final String KEY_CONFIRM_GOOD = "confirm_good";//确认收货
    public static final String KEY_CANCEL_ORDER = "cancel_order";//取消订单
    public static final String KEY_APPEND_RATE = "append_rate";//追加评价
    public static final String KEY_RATE = "rate";//评价
    public static final String KEY_LOGISTIC = "view_logistic";//查看物流
    public static final String KEY_COMMENT = "comment";//评论
    public static final String KEY_VIEW_CONTENT = "view_content";//查看原帖

    public BottomActionBuilder(BottomActionComponent component) {
        this.component = component;
    }

    /**
     * 创建操作按钮View. 如果isWide为true, 使用较大的边距和字号, 否则使用按钮背景
     * @param context
     * @param isWide
     * @return
     */
    public View createView(final Context context, boolean isWide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Z)Landroid/view/View;", new Object[] { this, context, new Boolean(isWide) });
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the caller adds the returned view to its own container.
        View rootView = inflater.inflate(R.layout.widget_bottom_action, null);
        TextView actionTV = (TextView) rootView.findViewById(R.id.bottom_action_tv);

        if (component != null) {
            if (isWide) {
                // The cast requires the label's parent in widget_bottom_action to be a
                // FrameLayout. Wide buttons get 17dp side margins and 12dp top and bottom margins,
                // plus a width that wraps the text.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) actionTV.getLayoutParams();
                layoutParams.leftMargin = DensityUtils.dpToPx(17);
                layoutParams.rightMargin = DensityUtils.dpToPx(17);
                layoutParams.topMargin = DensityUtils.dpToPx(12);
                layoutParams.bottomMargin = DensityUtils.dpToPx(12);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                actionTV.setLayoutParams(layoutParams);
                actionTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                // Compact buttons keep the layout's own margins and pick the highlighted or normal
                // background from component.highlight.
                actionTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                if (component.highlight) {
                    actionTV.setBackgroundResource(R.drawable.bottom_action_bg_highlight);
                } else {
                    actionTV.setBackgroundResource(R.drawable.bottom_action_bg_normal);
                }
            }

            // An unknown or null key maps to null, which hides the label while the view is still
            // returned. For example, key "pay" shows 付款, but an unrecognised key gives GONE.
            String actionText = getActionText(component.key);
            if (TextUtils.isEmpty(actionText)) {
                actionTV.setVisibility(View.GONE);
            } else {
                actionTV.setVisibility(View.VISIBLE);
                actionTV.setText(actionText);
            }

            // Attached even when the label is hidden.
            actionTV.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                        return;
                    }
                    // The caller's listener runs before the event is posted, and both use the
                    // Context and component captured when the view was built.
                    listener.onClick(v);
                    EventCenter.post(context, ActionEventFactory2.createEvent(component.key, component.extras));
                }
            });
        }
        return rootView;
    }

    /**
     * An if/else chain over the KEY_ constants. Each test calls equals on the constant, so a null
     * key falls through to null rather than throwing.
     */
    private String getActionText(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { this, key });
        }
        if (KEY_PAY.equals(key)) {
            return "付款";
        } else if (KEY_CONTACT.equals(key)) {
            return "联系客服";
        } else if (KEY_CONFIRM_PAY.equals(key)) {
            return "确认并付款";
        } else if (KEY_COMMENT.equals(key)) {
            return "评论";
        } else if (KEY_DELETE_ORDER.equals(key)) {
            return "删除订单";
        } else if (KEY_REMIND_DELIVERY.equals(key)) {
            return "提醒发货";
        } else if (KEY_CONFIRM_GOOD.equals(key)) {
            return "确认收货";
        } else if (KEY_CANCEL_ORDER.equals(key)) {
            return "取消订单";
        } else if (KEY_APPEND_RATE.equals(key)) {
            return "追加评价";
        } else if (KEY_RATE.equals(key)) {
            return "评价";
        } else if (KEY_LOGISTIC.equals(key)) {
            return "查看物流";
        } else if (KEY_VIEW_CONTENT.equals(key)) {
            return "查看原帖";
        } else {
            return null;
        }
    }

    /**
     * Holds a single listener, and a later call replaces it. Buttons already built read the field
     * at click time, so they use the newest listener.
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/order/widget/a$a;)V", new Object[] { this, listener });
            return;
        }
        this.listener = listener;
    }

    /**
     * Receives the clicked view before the action event is posted.
     */
    public interface OnActionClickListener {
        void onClick(View v);
    }
}
