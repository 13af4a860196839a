/*
 * Handles a cart event whose parameter is a list of components: it checks the network, then either
 * refuses the list with a toast, asks the user to confirm in a dialog, or sends the list straight
 * to a cart module. onProcess stores the event's engine and that engine's activity in fields.
 * checkAndAddFavourites, addFavourites and the nested listener all read those fields, so onProcess
 * must run first. On success the listener broadcasts a refresh and rebuilds the cart. On error it
 * shows the service message, rolls back the engine and refreshes.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.ComponentUtils;
import com.alibaba.android.cart.kit.module.CartModuleWrapper;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.List;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import app.media.AlertDialogBuilder;
import app.media.CartRefreshBroadcaster;
import app.media.NetworkUtils2;
import app.media.WidgetFactory;

public class AddFavouriteSubscriber extends CartEventHandler {

    /**
     * Set only in onProcess, and only when the event has a parameter. The dialog callbacks and the
     * listener read it later, so it stays null until such an event arrives.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;

    private Activity activity;

    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        // The network check runs before anything is stored, so an offline event leaves both fields
        // unchanged and returns FAILURE.
        if (!NetworkUtils2.isNetworkAvailable(cartEvent.getContext())) {
            WidgetFactory.showToastResource(cartEvent.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        }
        // A parameter that is not a List throws ClassCastException at the cast below. SUCCESS is
        // returned even when the check then stops with a toast.
        if (cartEvent.getParam() != null) {
            cartContext = cartEvent.getEngine();
            activity = cartContext.getActivity();
            checkAndAddFavourites((List<Component>) cartEvent.getParam());
            return EventResult.SUCCESS;
        } else {
            return EventResult.FAILURE;
        }
    }

    public void checkAndAddFavourites(final List<Component> list) {
        // Returns silently if no activity was captured, for example when the engine returned null.
        if (activity == null) {
            return;
        }
        if (list == null || list.size() == 0) {
            WidgetFactory.showToast(activity, activity.getString(R.string.ack_msg_select_none), Toast.LENGTH_SHORT);
            return;
        }
        // The loop stops once both flags are set. For example, for [checked but unavailable,
        // available] the first item sets only hasPriorityItem, and the second sets hasPreSell and
        // breaks.
        boolean hasPriorityItem = false;
        boolean hasPreSell = false;
        for (Component component : list) {
            if (ComponentUtils.isChecked(component)) {
                hasPriorityItem |= true;
            }
            if (ComponentUtils.isAvailable(component)) {
                hasPreSell |= true;
            }
            if (hasPriorityItem && hasPreSell) {
                break;
            }
        }
        // This check comes before the priority check, so any available component blocks the whole
        // list, even if checked components are also present. The toast text comes from the engine
        // for this cart source and falls back to a string resource when it is empty or null.
        if (hasPreSell) {
            String agentString = CartEngine2.getInstance(cartContext.getCartFrom()).getUserAgent();
            if (TextUtils.isEmpty(agentString)) {
                agentString = activity.getString(R.string.ack_cannot_add_pre_sell_2_favorite);
            }
            WidgetFactory.showToast(activity, agentString, Toast.LENGTH_SHORT);
            return;
        }
        if (hasPriorityItem) {
            // Priority items are only moved after the user confirms in a dialog
            String domainName = CartEngine2.getInstance(cartContext.getCartFrom()).getCartUrl();
            String cartApi = CartEngine2.getInstance(cartContext.getCartFrom()).getCartApi();
            if (TextUtils.isEmpty(domainName)) {
                domainName = activity.getString(R.string.ack_move_priority_items_to_favourites_title);
            }
            if (TextUtils.isEmpty(cartApi)) {
                cartApi = activity.getString(R.string.ack_move_priority_items_to_favourites_message);
            }
            // The list is only dispatched from onConfirm. Both buttons send a tracking event
            // carrying the same list.
            WidgetFactory.newAlertDialog(activity).setTitle(domainName).setMessage((CharSequence) cartApi)
                    .setConfirmButtonText(R.string.ack_ensure).setCancelButtonText(R.string.ack_cancel)
                    .setButtonListener(new AlertDialogBuilder.DismissButtonListener() {

                        @Override
                        public void onConfirm(final DialogInterface dialogInterface) {
                            super.onConfirm(dialogInterface);
                            addFavourites(list);
                            // The tracking event is dispatched after addFavourites has started the
                            // module dispatch.
                            UserTrackManager.dispatch(UserTrackEvent.Builder.of(getCartContext(), UserTrackKey.UT_ADD_FAV_DIALOG_SUBMIT_BUTTON_CLICK)
                                    .withParam(list)
                                    .build());
                        }

                        @Override
                        public void onCancel(final DialogInterface dialogInterface) {
                            super.onCancel(dialogInterface);
                            UserTrackManager.dispatch(UserTrackEvent.Builder.of(getCartContext(), UserTrackKey.UT_ADD_FAV_DIALOG_CANCEL_BUTTON_CLICK)
                                    .withParam(list)
                                    .build());
                        }

                    }).show();
            return;
        }
        // Reached only when no component is checked or available, so the list is dispatched with
        // no dialog.
        addFavourites(list);
    }

    private void addFavourites(List<Component> list) {
        // A new module and a new listener, bound to the current cart source, are created on each
        // call. The value 703 is passed through unchanged.
        CartModuleWrapper module = new CartModuleWrapper(cartContext, 703, new AddFavoriteListener(cartContext.getCartFrom()));
        module.dispatch(list);
    }

    /**
     * As a non-static inner class, its callbacks read the outer activity and cartContext fields
     * when they run, not when the dispatch was made.
     */
    public class AddFavoriteListener extends AbsCartModule.CartTradeModuleListener {

        public AddFavoriteListener(final CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onSuccessExt(final int i, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, final Object o, final CartSyncInfo syncInfo) {
            // On a first load, hasCachedCart is called with the application context before the
            // broadcast, and its result is ignored.
            if (CartEngine2.getInstance(cartFrom).isFirstLoad()) {
                CartEngine2.getInstance(cartFrom).hasCachedCart(activity.getApplicationContext());
            }
            // The refresh broadcast is sent first, then the engine rebuilds with true.
            CartRefreshBroadcaster.sendRefreshBroadcast(activity, cartFrom);
            getCartContext().build(true);
        }

        /**
         * The before and cached callbacks do nothing, so only the success and error paths change
         * the UI.
         */
        @Override
        public void onSuccessBefore(final int i, final MtopResponse mtopResponse, final BaseOutDo outData, final Object o) {
        }

        @Override
        public void onCachedExt(final MtopCacheEvent mtopCacheEvent, final BaseOutDo baseOutDo, final Object o, final CartSyncInfo syncInfo) {
        }

        @Override
        public void onErrorExt(final int i, final MtopResponse mtopResponse, final Object o, final ServiceNameHolder serviceName) {
            // Business errors and system errors both go through handleError.
            handleError(serviceName);
        }

        @Override
        public void onCachedBefore(final MtopCacheEvent mtopCacheEvent, final BaseOutDo outData, final Object o) {
        }

        @Override
        public void onSystemErrorExt(final int i, final MtopResponse mtopResponse, final Object o, final ServiceNameHolder service) {
            handleError(service);
        }

        private void handleError(ServiceNameHolder serviceName) {
            // The toast appears only for a non-null, non-empty service name. The rollback on
            // CartEngine and the refresh on the stored engine run in every case.
            if (serviceName != null && !android.text.TextUtils.isEmpty(serviceName.getServiceName())) {
                WidgetFactory.showToast(getActivity(), serviceName.getServiceName(), Toast.LENGTH_SHORT);
            }
            CartEngine.getInstance(cartFrom).rollback();
            getCartContext().refresh();
        }
    }

    /**
     * These accessors are used by the inner listener and the dialog callbacks.
     */
    private Activity getActivity() {
        return activity;
    }

    private AbsCartEngine getCartContext() {
        return cartContext;
    }

}
