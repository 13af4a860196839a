/*
 * Deletes cart items immediately, with no confirmation dialog. The event param is either one
 * CartItem or a List of CartItem. One item is expanded through
 * CartListBuilder.expandComponentGroup and sent as type 707 when judged invalid, otherwise 702; a
 * list is always sent as 702. DeleteListener rebuilds the cart on success and refreshes it on
 * failure. It reads the cartContext and activity fields that onProcess sets, so onProcess must run
 * first.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.module.CartModuleWrapper;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.List;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.CartListBuilder;
import app.media.CartRefreshBroadcaster;
import app.media.NetworkUtils2;
import app.media.WidgetFactory;

/**
 * <p/>
 * 直接删除商品
 */
public class DeleteDirectlySubscriber extends CartEventHandler {
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_MESSAGE = "key_message";

    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;
    private Activity activity;

    @Override
    public EventResult onProcess(CartEvent event) {
        // A non-null param that is neither a CartItem nor a List does nothing, yet still returns
        // SUCCESS.
        if (event.getParam() != null) {
            cartContext = event.getEngine();
            activity = cartContext.getActivity();

            if (event.getParam() instanceof CartItem) {
                CartItem itemToDelete = (CartItem) event.getParam();
                deleteItem(itemToDelete);
            } else if (event.getParam() instanceof List) {
                final List<CartItem> itemsToDelete = (List<CartItem>) event.getParam();
                // List input is always treated as valid items, so it uses request type 702.
                deleteItems(activity, itemsToDelete, false);
            }

            return EventResult.SUCCESS;
        }

        return EventResult.FAILURE;
    }

    /**
     * 直接删除商品
     *
     * @param itemToDelete
     */
    public void deleteItem(CartItem itemToDelete) {
        if (null != itemToDelete) {
            // Invalid when the item is selectable or carries an invalid tag, and its extra is
            // non-null. For example, a selectable item with null extra is not invalid and goes out
            // as type 702.
            boolean isInvalid = (CartListBuilder.isSelectable(itemToDelete) || CartListBuilder.hasInvalidTag(itemToDelete)) &&
                    null != itemToDelete.getExtra();

            // The expanded group list is what gets deleted, so one event can remove several
            // entries.
            List<CartItem> items = CartListBuilder.expandComponentGroup(itemToDelete);

            deleteItems(activity, items, isInvalid);
        }
    }

    public void deleteItems(final Activity activity, final List<CartItem> itemsToDelete, final boolean isInvalid) {
        // Null or empty input, or a null activity, returns silently with no toast, request or
        // tracking.
        if (itemsToDelete == null || itemsToDelete.size() <= 0 || activity == null) {
            return;
        }

        if (itemsToDelete.size() == 0) {
            WidgetFactory.showToastResource(activity, R.string.ack_msg_select_none, Toast.LENGTH_SHORT);
            return;
        }

        // For example, isInvalid true gives 707 and false gives 702; the type is passed unchanged
        // to CartModuleWrapper.
        final int requestType = isInvalid ? 707 : 702;
        {
            // Uses the activity field set by onProcess rather than the activity parameter for the
            // network check and the toast.
            if (!NetworkUtils2.isConnected(this.activity)) {
                WidgetFactory.showToastResource(this.activity, R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            } else {
                new CartModuleWrapper(cartContext, requestType, new DeleteListener(cartContext.getCartFrom())).dispatch(itemsToDelete);
            }
        }
        // Tracked whether or not the request was sent, including when offline.
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext, UserTrackKey.UT_DELETE_DIALOG_SUBMIT_BUTTON_CLICK).build());
    }

    /**
     * A non-static inner class reading the outer cartContext and activity when responses arrive;
     * its cache and before-success hooks do nothing.
     */
    public class DeleteListener extends AbsCartModule.CartTradeModuleListener {

        public DeleteListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onCachedBefore(MtopCacheEvent event, BaseOutDo baseOutDo, Object o) {

        }

        @Override
        public void onCachedExt(MtopCacheEvent event, BaseOutDo baseOutDo, Object o, CartSyncInfo mcartInfo) {

        }

        @Override
        public void onSuccessBefore(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o, CartSyncInfo mcartInfo) {
            // 删除商品成功后再次请求一次购物车数据，然后重新渲染
            if (CartEngine2.getInstance(cartFrom).isFirstLoad()) {
                // Runs only during the cart source's first load, before the refresh broadcast.
                CartEngine2.getInstance(cartFrom).hasCachedCart(activity.getApplicationContext());
            }
            // The broadcast goes out first, then build(true) re-renders this cart.
            CartRefreshBroadcaster.sendRefreshBroadcast(activity, cartFrom);
            cartContext.build(true);
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse mtopResponse, Object o, ServiceNameHolder service) {
            handleError(service);
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse mtopResponse, Object o, ServiceNameHolder service) {
            handleError(service);
        }

        /**
         * Shared by both error callbacks. A toast appears only for a non-empty service name;
         * refresh always runs.
         */
        private void handleError(ServiceNameHolder service) {
            if (service != null && !TextUtils.isEmpty(service.getServiceName())) {
                WidgetFactory.showToast(activity, service.getServiceName(), Toast.LENGTH_SHORT);
            }
            // 删除商品失败后需要刷新整个购物车数据
            cartContext.refresh();
        }

    }

}
