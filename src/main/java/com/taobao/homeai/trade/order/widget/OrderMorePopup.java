/*
 * Shows a "more actions" popup for an order. The constructor builds the whole PopupWindow at once,
 * with one button per PopupGroup, and showAt later places it below or above an anchor view.
 * Clicking a group's button dismisses the popup and posts one event per PopupItem on the
 * EventCenter bus named by source, each built from tradeContext and that item's extras. The stored
 * Context is used to inflate the views and to decide whether showing is still allowed.
 */
package com.taobao.homeai.trade.order.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.TradeDisplayConfig;
import com.taobao.homeai.foundation.utils.DensityUtils;

import java.util.ArrayList;

import app.media.BaseValue;
import app.media.EventFactory2;

@SuppressLint("RtlHardcoded")
public class OrderMorePopup {
    public static transient volatile IpChange $ipChange;

    /**
     * Created in initPopup from the constructor, so isShowing and dismiss work on any constructed
     * instance.
     */
    private PopupWindow popupWindow;
    private LinearLayout popupLayout;
    private LinearLayout contentLayout;
    private View popupView;
    private Context context;
    private String source;
    private BaseValue tradeContext;

    /**
     * One action inside a group; only its extras are passed on, to EventFactory2.createEvent.
     */
    public static class PopupItem {
        public static transient volatile IpChange $ipChange;

        public JSONObject extras;
    }

    /**
     * A labelled button in the popup. An empty title hides the button, and items must be non-null
     * by the time the button is clicked.
     */
    public static class PopupGroup {
        public static transient volatile IpChange $ipChange;

        public String title;
        public boolean highlight;
        public ArrayList<PopupItem> items;
    }

    /**
     * groups must be non-null, and their list order becomes the order of the buttons.
     */
    public OrderMorePopup(Context context, ArrayList<PopupGroup> groups, BaseValue tradeContext, String source) {
        this.context = context;
        this.source = source;
        this.tradeContext = tradeContext;
        initPopup(groups);
    }

    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
        }
        return popupWindow.isShowing();
    }

    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
        popupWindow.dismiss();
    }

    @SuppressLint("InflateParams")
    private void initPopup(ArrayList<PopupGroup> groups) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[] { this, groups });
            return;
        }


        // The views are looked up once. popupLayout receives the up or down background in showAt,
        // and contentLayout receives the buttons.
        popupView = LayoutInflater.from(context).inflate(R.layout.orderlist_more_button_popupwindow, null);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_layout);
        contentLayout = (LinearLayout) popupView.findViewById(R.id.popwindow_content);

        for (int i = 0; i < groups.size(); i++) {
            PopupGroup group = groups.get(i);
            View groupView = createItemView(context, group);
            contentLayout.addView(groupView);
        }

        // Focusable and sized to its content.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);
        // An empty bitmap background is still set, so that outside touches can dismiss the popup
        // together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    public void showAt(View anchor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[] { this, anchor });
            return;
        }

        // Nothing is shown when there is no context or its Activity is finishing.
        if (context == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        int[] position = new int[2];
        int leftPadding = DensityUtils.dpToPx(10);
        // Screen position of the anchor's top edge. With density 3 the threshold is 360px, so on a
        // 1920px screen an anchor at y 800 (1120px of space below) opens downward, and one at y
        // 1700 (220px below) opens upward.
        anchor.getLocationOnScreen(position);
        // 下方空间足够时在按钮下方弹出, 否则在按钮上方弹出
        if (DensityUtils.getScreenSize().y - position[1] > 120 * TradeDisplayConfig.density) {
            popupLayout.setBackgroundResource(R.drawable.order_more_op_down_bg);
            // Exceptions from showing are caught and ignored, and the popup then does not appear.
            try {
            // Downward: placed 10dp from the left, with its top at the anchor's bottom edge taken
            // from getMeasuredHeight.
            popupWindow.showAtLocation(anchor, Gravity.LEFT|Gravity.TOP, leftPadding, position[1] + anchor.getMeasuredHeight());
            } catch (Exception e) {
            }
        } else {
            popupLayout.setBackgroundResource(R.drawable.order_more_op_up_bg);
            popupView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            try {
            // Upward: with bottom gravity the y offset counts from the screen bottom, so screen
            // height minus the anchor's top puts the popup's bottom on the anchor's top. For
            // example, 1920 - 1700 = 220.
            popupWindow.showAtLocation(anchor, Gravity.LEFT|Gravity.BOTTOM, leftPadding, DensityUtils.getScreenSize().y - position[1]);
            } catch (Exception e) {
            }
        }
    }

    private View createItemView(Context context, final PopupGroup group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/homeai/trade/order/widget/c$a;)Landroid/view/View;", new Object[] { this, context, group });
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Reuses the action button layout with the wide text size and vertical margins, but
        // without side margins.
        View rootView = inflater.inflate(R.layout.widget_bottom_action, null);

        if (group != null) {
            TextView actionTV = (TextView) rootView.findViewById(R.id.bottom_action_tv);

            // Requires a FrameLayout parent for the label, the same as BottomActionBuilder.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) actionTV.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(12);
            layoutParams.bottomMargin = DensityUtils.dpToPx(12);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            actionTV.setLayoutParams(layoutParams);
            actionTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            String actionText = group.title;
            if (TextUtils.isEmpty(actionText)) {
                actionTV.setVisibility(View.GONE);
            } else {
                actionTV.setVisibility(View.VISIBLE);
                actionTV.setText(actionText);
            }

            actionTV.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
                        return;
                    }

                   // dismiss runs only while the popup is still showing, so only on the first
                   // pass. Each item then posts its own event in list order, and an empty list
                   // leaves the popup open.
                   for (int i = 0; i < group.items.size(); i++) {
                       if (isShowing()) {
                           dismiss();
                       }
                       PopupItem item = group.items.get(i);
                       // getBus(source) selects the bus by the source string given to the
                       // constructor.
                       EventCenter.getBus(source).post(EventFactory2.createEvent(tradeContext, item.extras));
                   }
                }
            });
        }
        return rootView;
    }
}
