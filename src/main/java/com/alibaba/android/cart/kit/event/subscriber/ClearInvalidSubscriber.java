/*
 * Clears invalid cart items after the user confirms. onProcess takes the event's list of
 * components and shows a confirm/cancel dialog. Confirming sends request type 707 through
 * CartModuleWrapper, with CleanInvalidListener receiving the result; each button also logs a
 * tracking event. The cartContext and activity fields are set in onProcess and read later by the
 * dialog callbacks and by the inner listener, so onProcess must run before either can act.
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
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.List;

import app.media.AlertDialogBuilder;
import app.media.CartRefreshBroadcaster;
import app.media.NetworkUtils2;
import app.media.WidgetFactory;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * <p/>
 * 一键清除
 */
public class ClearInvalidSubscriber extends CartEventHandler {
    /**
     * Taken from the event's engine on each onProcess call and read asynchronously by the dialog
     * buttons and CleanInvalidListener, so they use the engine of the most recent event.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;
    private Activity activity;

    @Override
    public EventResult onProcess(CartEvent event) {
        // A null param yields FAILURE with no dialog. A non-null param that is not a List fails at
        // the cast below with ClassCastException.
        if (event.getParam() != null) {
            cartContext = event.getEngine();
            activity = cartContext.getActivity();
            List<Component> invalidItems = (List<Component>) event.getParam();
            showClearInvalidDialog(activity, invalidItems);
            // SUCCESS is returned once the dialog is requested, before the user answers, and also
            // when the list is empty and no dialog appears.
            return EventResult.SUCCESS;
        } else {
            return EventResult.FAILURE;
        }
    }

    /**
     * 显示一键清除提示框
     *
     * @param activity
     * @param invalid
     */
    private void showClearInvalidDialog(Activity activity, final List<Component> invalid) {
        // Null or empty lists show nothing, so there is nothing to confirm or track.
        if (invalid == null || invalid.size() == 0) {
            return;
        }

        boolean hasChecked = false;

        // Stops at the first checked component; for [unchecked, checked, unchecked] the loop ends
        // on the second element.
        for (Component component : invalid) {
            if (ComponentUtils.isChecked(component)) {
                hasChecked = true;
                break;
            }
        }

        String title = null;
        String message = null;
        // Only when some item is checked are title and message read from the CartEngine2 instance
        // for this cart source. If either is empty, or nothing is checked, the string-resource
        // defaults below are used.
        if (hasChecked) {
            title = CartEngine2.getInstance(cartContext.getCartFrom()).getAppKey();
            message = CartEngine2.getInstance(cartContext.getCartFrom()).getTtid();
        }
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.ack_dialog_clear_invalid_title);
        }
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.ack_dialog_clear_invalid_message);
        }

        AlertDialogBuilder builder = WidgetFactory.newAlertDialog(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setConfirmButtonText(R.string.ack_ensure);
        builder.setCancelButtonText(R.string.ack_cancel);
        builder.setButtonListener(new AlertDialogBuilder.DismissButtonListener() {
            // This callback sends the clear request (type 707) and logs the submit click;
            // onCancel below only logs the cancel click.
            @Override
            public void onConfirm(DialogInterface dialog) {
                super.onConfirm(dialog);

                // Reads the field rather than the parameter; both hold the same activity, set in
                // onProcess. When offline, only a toast is shown and no request is sent.
                if (!NetworkUtils2.isConnected(ClearInvalidSubscriber.this.activity)) {
                    WidgetFactory.showToastResource(ClearInvalidSubscriber.this.activity, R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
                } else {
                    new CartModuleWrapper(cartContext, 707, new CleanInvalidListener(cartContext.getCartFrom())).dispatch(invalid);
                }

                // Logged after the network branch, so it is recorded even when the request was
                // skipped for lack of network.
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext, UserTrackKey.UT_CLEAR_ALL_INVALID_DIALOG_SUBMIT_CLICK)
                        .withParam(invalid).build());
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext, UserTrackKey.UT_CLEAR_ALL_INVALID_DIALOG_CANCEL_CLICK)
                        .withParam(invalid).build());
            }
        });
        builder.show();
    }

    /**
     * A non-static inner class, so its callbacks read the outer cartContext and activity at the
     * time the response arrives.
     */
    public class CleanInvalidListener extends AbsCartModule.CartTradeModuleListener {

        public CleanInvalidListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        /**
         * The cache hooks and the before-success hook do nothing; only the Ext success and error
         * hooks act on the result.
         */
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
            // 清空无效商品成功后再次请求购物车数据，然后重新渲染
            if (CartEngine2.getInstance(cartFrom).isFirstLoad()) {
                // Called only while CartEngine2 reports a first load for this cart source, and
                // before the refresh broadcast is sent.
                CartEngine2.getInstance(cartFrom).hasCachedCart(activity.getApplicationContext());
            }
            // Other listeners are notified first; the local cart is then rebuilt by build(true).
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
         * Both error callbacks come here. A toast appears only when the service name is non-empty,
         * but refresh always runs so the cart reloads its full data.
         */
        private void handleError(ServiceNameHolder service) {
            if (service != null && !TextUtils.isEmpty(service.getServiceName())) {
                WidgetFactory.showToast(activity, service.getServiceName(), Toast.LENGTH_SHORT);
            }

            // 清除失效商品失败后需要刷新整个购物车数据
            cartContext.refresh();
        }

    }

}
