/*
 * Binds the cart's bottom charge bar and adds a management row with favourite, delete and clean
 * buttons. The view is inflated from a layout, the three extra buttons send their clicks to this
 * holder's onClick, and onBind chooses between the normal bar and the management row from the edit
 * mode and trade readiness. Favourite and delete read the selected items for the engine's cart
 * source and post a cart event carrying them, while clean checks the network and asks the hosting
 * CartFragment to open its cleaning view. The charge button is restyled both when style is applied
 * and when the resume event reaches mSubscriber.
 */
package com.taobao.homeai.trade.cart.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.holder.BottomChargeViewHolder;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.CartFragment;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import java.util.List;

import app.media.ActionBarUtils;
import app.media.CartEvents;
import app.media.CartListBuilder;
import app.media.ItemComponent;
import app.media.NetworkUtils2;
import app.media.UtTracker2;
import app.media.WidgetFactory;

public class TaobaoBottomViewChargeViewHolder extends BottomChargeViewHolder {

    /**
     * Lets the cart kit create this holder, always with ItemComponent as its component class.
     */
    public static final ViewFactory<View, ItemComponent, TaobaoBottomViewChargeViewHolder> FACTORY = new ViewFactory<View, ItemComponent, TaobaoBottomViewChargeViewHolder>() {
        @Override
        public TaobaoBottomViewChargeViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new TaobaoBottomViewChargeViewHolder(context, engine, ItemComponent.class);
        }
    };

    /**
     * Looked up in onViewCreated and stays null until then, so onBind relies on the view having
     * been created first.
     */
    private ViewGroup mBottomManageLayout;

    public TaobaoBottomViewChargeViewHolder(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine, Class<? extends ItemComponent> componentClass) {
        super(context, engine, componentClass);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.cart_bottom_charge_view, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // The base holder's own view setup runs first, and the lookups below add to it.
        super.onViewCreated(view);

        mBottomManageLayout = (ViewGroup) view.findViewById(R.id.bottom_manage_layout);
        // The holder itself is the listener for all three buttons; onClick tells them apart by
        // view id.
        view.findViewById(R.id.button_add_favorite_layout).setOnClickListener(this);
        view.findViewById(R.id.button_delete_layout).setOnClickListener(this);
        view.findViewById(R.id.button_clean_layout).setOnClickListener(this);
    }

    /**
     * Re-applies the charge button's gradient each time it processes an event and always reports
     * SUCCESS.
     */
    public CartEventHandler mSubscriber = new CartEventHandler() {
        @Override
        public EventResult onProcess(CartEvent cartEvent) {
            onApplyFestival();
            return EventResult.SUCCESS;
        }
    };

    @Override
    public void onBind(ItemComponent data) {
        super.onBind(data);
        // Registering here ties the charge button restyle to the resume event.
        mEventCenter.register(CartEvents.EVENT_ON_RESUME, mSubscriber);

        // Only for the TSM_NATIVE_TAOBAO cart source do the delete and favourite buttons get their
        // own two-colour rounded gradients.
        if (mEngine.getCartFrom() == CartFrom.TSM_NATIVE_TAOBAO) {
            int[] bgColors = {Color.parseColor("#FF7700"), Color.parseColor("#FF4900")};
            Drawable bgButtonDrawable = getButtonBackground(bgColors);
            mViewDelete.setBackgroundDrawable(bgButtonDrawable);

            int[] collectColors = {Color.parseColor("#FFC400"), Color.parseColor("#FF9402")};
            Drawable collectDrawable = getButtonBackground(collectColors);
            mViewAddFavourite.setBackgroundDrawable(collectDrawable);
        }

        // Visibility is changed only in EditMode.NON; in any other mode both layouts keep their
        // current state. When trade flags are fully ready the management row replaces the normal
        // bar, otherwise the normal bar is shown and the row hidden.
        if (data.getEditMode() == EditMode.NON) {
            if (TradeFlags.isFullyReady()) {
                mLayoutNormalStatus.setVisibility(View.GONE);
                mBottomManageLayout.setVisibility(View.VISIBLE);
            } else {
                mLayoutNormalStatus.setVisibility(View.VISIBLE);
                mBottomManageLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View clickView) {
        // Base click handling runs for every clicked view before the id checks below.
        super.onClick(clickView);

        if (clickView.getId() == R.id.button_add_favorite_layout) {
            List<Component> selectedComponents = CartListBuilder.getCartComponents(mEngine.getCartFrom());
            // A null or empty selection shows a toast and returns, so no event is posted and
            // nothing is tracked.
            if (selectedComponents == null || selectedComponents.size() <= 0) {
                WidgetFactory.showToastResource(mContext, R.string.ack_msg_select_none, Toast.LENGTH_SHORT);
                return;
            }
            // The selected components travel as the event's parameter; the click is tracked only
            // after the post.
            mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ADD_FAVOURITE, mEngine).setParam(selectedComponents).build());
            UtTracker2.trackControl("Button-NewEditCollect", null);
        } else if (clickView.getId() == R.id.button_delete_layout) {
            List<Component> selectedComponents = CartListBuilder.getCartComponents(mEngine.getCartFrom());
            if (selectedComponents == null || selectedComponents.size() <= 0) {
                WidgetFactory.showToastResource(mContext, R.string.ack_msg_select_none, Toast.LENGTH_SHORT);
                return;
            }
            mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, mEngine)
                    .setParam(selectedComponents).putParam("isCombo", Boolean.valueOf(false)).build());
            UtTracker2.trackControl("Button-NewEditDelete", null);
        } else if (clickView.getId() == R.id.button_clean_layout) {
            // The network is checked before the fragment lookup; without a connection a toast is
            // shown and nothing else happens.
            if (!NetworkUtils2.isNetworkAvailable(mContext)) {
                WidgetFactory.showToastResource(mContext, R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
                return;
            }
            CartFragment fragment = CartUtil.getCartFragment(mContext);
            // If no hosting CartFragment is found, the click returns without opening the clean
            // view or tracking.
            if(null==fragment){
                return;
            }
            fragment.showCartClean("CARTS_AUTO");
            UtTracker2.trackControl("Button-NewEditQuickDelete", null);
        }

    }

    @Override
    public void onApplyStyle() {
        // Base styling runs first so that the gradient set next overrides the charge button's
        // background.
        super.onApplyStyle();
        onApplyFestival();
    }

    private void onApplyFestival() {
        //动态修改按钮颜色
        int[] colors = {Color.parseColor("#FF8400"), Color.parseColor("#FF5C0D")};
        Drawable drawable = getButtonBackground(colors);
        mButtonCharge.setBackgroundDrawable(drawable);
        mButtonCharge.setTextColor(Color.WHITE);
    }

    /**
     * Two or more colours give a left-to-right gradient and a single colour gives a solid fill.
     * The radii array holds eight equal values, an x and a y radius for each of the four corners,
     * so all corners are rounded by the same 20dp converted through dip2px.
     */
    private Drawable getButtonBackground(int[] colors) {
        GradientDrawable gradientDrawable = null;
        if (colors != null && colors.length > 1) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        } else if (colors != null) {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(colors[0]);
        }
        int cornerRadius = ActionBarUtils.dip2px(mContext, 20.0F);
        gradientDrawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        return gradientDrawable;
    }
}
