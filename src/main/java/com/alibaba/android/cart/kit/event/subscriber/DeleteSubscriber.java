/*
 * Turns a cart delete event into a confirmation dialog and, on confirm, a delete request whose
 * outcome refreshes the cart. onProcess stores the event's engine and activity in fields, reads
 * optional flags and texts from the event's params, and routes a single item through deleteItem or
 * a list straight to showDeleteDialog. The dialog's confirm callback checks the network,
 * dispatches the selected items through a CartModuleWrapper with DeleteListener, and tracks the
 * click, while cancel only tracks. DeleteListener and the dialog callbacks read the stored engine
 * and activity through the static getters, so they see the values set by the latest processed
 * event.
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
import com.alibaba.android.cart.kit.core.CartEvent.CartEventBuilder;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.ComponentUtils;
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
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.AlertDialogBuilder;
import app.media.AlertDialogBuilder.DismissButtonListener;
import app.media.CartEvents;
import app.media.CartListBuilder;
import app.media.CartRefreshBroadcaster;
import app.media.NetworkUtils2;
import app.media.TtidUtils;
import app.media.WidgetFactory;

/**
 * Handles a delete event whose param is one CartItem or a List of CartItems. It shows a
 * confirmation dialog; the delete request is sent from the listener's onConfirm callback, while
 * onCancel only records a tracking event.
 */
public class DeleteSubscriber extends CartEventHandler {

    /**
     * Param keys for a caller-supplied dialog title and message; non-empty values override both
     * the resource defaults and the engine texts in showDeleteDialog.
     */
    public static final String KEY_TITLE   = "key_title";
    public static final String KEY_MESSAGE = "key_message";

    /**
     * Both are set by each onProcess call with a non-null param and stay null before the first
     * one; the dialog and request callbacks read them when they fire, not when the dialog was
     * built.
     */
    private Activity                                                                   activity;
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;

    /**
     * Static accessors used from the anonymous dialog listener and from DeleteListener to reach
     * this instance's current fields.
     */
    public static Activity getActivity(DeleteSubscriber subscriber) {
        return subscriber.activity;
    }

    public static AbsCartEngine getCartContext(DeleteSubscriber subscriber) {
        return subscriber.cartContext;
    }

    @Override
    public EventResult onProcess(CartEvent cartEvent) {
        // A null param returns FAILURE without touching the stored engine or activity.
        if (null != cartEvent.getParam()) {
            cartContext = cartEvent.getEngine();
            activity = cartContext.getActivity();
            boolean isCombo = false;
            String title = null, message = null;
            Map<String, Object> params = cartEvent.getParams();
            if (null != params) {
                Object needCartAsyncObj = params.get("isCombo");
                // Only a Boolean value counts; any other type, or a missing key, leaves isCombo
                // false.
                if (needCartAsyncObj != null && needCartAsyncObj instanceof Boolean) {
                    isCombo = Boolean.parseBoolean(needCartAsyncObj.toString());
                }
                if (cartEvent.getParams() != null) {
                    title = TtidUtils.toText(cartEvent.getParams().get(KEY_TITLE));
                    message = TtidUtils.toText(cartEvent.getParams().get(KEY_MESSAGE));
                }
            }
            // A param that is neither a CartItem nor a List still returns SUCCESS but shows no
            // dialog.
            if (cartEvent.getParam() instanceof CartItem) {
                CartItem item = (CartItem) cartEvent.getParam();
                deleteItem(item, isCombo, title, message);
            } else if (cartEvent.getParam() instanceof List) {
                // Elements are expected to be CartItem; a list passed this way is never treated as
                // a bundle parent, so it always ends up with request type 702.
                List<CartItem> list = (List<CartItem>) cartEvent.getParam();
                showDeleteDialog(activity, list, false, isCombo, title, message);
            }
            return EventResult.SUCCESS;
        } else {
            return EventResult.FAILURE;
        }
    }

    /**
     * 执行删除
     */
    public void deleteItem(CartItem item, boolean isCombo, String dialogTitle, String dialogMsg) {
        // isBundleParent needs both a non-null bundle and an item that is selectable or carries
        // the invalid tag; e.g. a selectable item with no bundle gives false and request type 702.
        if (null != item) {
            boolean isBundleParent = (CartListBuilder.isSelectable(item) || CartListBuilder.hasInvalidTag(item))
                    && item.getBundle() != null;
            // The expanded list, not the lone item, is what the dialog counts and what the confirm
            // callback sends.
            List<CartItem> selected = CartListBuilder.expandComponentGroup(item);
            showDeleteDialog(activity, selected, isBundleParent, isCombo, dialogTitle, dialogMsg);
        }
    }

    /**
     * 显示删除对话框
     */
    public void showDeleteDialog(final Activity activity, final List<CartItem> selectedList,
                                 final boolean isBundleParent, final boolean isCombo,
                                 String dialogTitle, String dialogMsg) {
        // A null or empty list, or a null activity, shows nothing and records no tracking event.
        if (null != selectedList && selectedList.size() > 0 && null != activity) {
            final int selectCount = selectedList.size();
            if (selectCount == 0) {
                WidgetFactory.showToastResource(activity, R.string.ack_msg_select_none, Toast.LENGTH_SHORT);
                return;
            }
            String tipTitle = this.activity.getString(R.string.ack_tip_title);
            String deleteConfirm;
            // E.g. three selected items without isCombo format the count "3" into the n-item text;
            // a single item uses the single-item text regardless of isCombo.
            if (selectCount > 1) {
                if (isCombo) {
                    deleteConfirm = activity.getString(R.string.ack_delete_combo_confirm);
                } else {
                    deleteConfirm = String.format(activity.getString(R.string.ack_delete_n_confirm), String.valueOf(selectCount));
                }
            } else {
                deleteConfirm = activity.getString(R.string.ack_delete_confirm);
            }
            boolean isInvalidPage = false;
            boolean isSupportPurchase = false;
            // The first item that is available or checked decides, with availability tested first
            // on each item; e.g. for [checked but unavailable, available] only isSupportPurchase
            // is set, because the loop stops at the first item. If no item qualifies, both flags
            // stay false and the engine is not consulted.
            for (CartItem item : selectedList) {
                if (ComponentUtils.isAvailable(item)) {
                    isInvalidPage = true;
                    break;
                } else if (ComponentUtils.isChecked(item)) {
                    isSupportPurchase = true;
                    break;
                }
            }
            // The engine's texts replace the defaults only when it gives them.
            String engineTitle = null, engineConfirm = null;
            if (isInvalidPage) {
                engineTitle = CartEngine2.getInstance(cartContext.getCartFrom()).getAppVersion();
                engineConfirm = CartEngine2.getInstance(cartContext.getCartFrom()).getDeviceId();
            } else if (isSupportPurchase) {
                engineTitle = CartEngine2.getInstance(cartContext.getCartFrom()).getAppKey();
                engineConfirm = CartEngine2.getInstance(cartContext.getCartFrom()).getTtid();
            }
            if (!TextUtils.isEmpty(engineTitle)) {
                tipTitle = engineTitle;
            }
            if (!TextUtils.isEmpty(engineConfirm)) {
                deleteConfirm = engineConfirm;
            }
            // Caller texts are applied last, so they win over both the engine values and the
            // resource defaults.
            if (!TextUtils.isEmpty(dialogTitle)) {
                tipTitle = dialogTitle;
            }
            if (!TextUtils.isEmpty(dialogMsg)) {
                deleteConfirm = dialogMsg;
            }
            AlertDialogBuilder alertDialog = WidgetFactory.newAlertDialog(activity);
            alertDialog.setMessage(deleteConfirm);
            alertDialog.setTitle(tipTitle);
            alertDialog.setConfirmButtonText(R.string.ack_ensure);
            alertDialog.setCancelButtonText(R.string.ack_cancel);
            alertDialog.setButtonListener(new DismissButtonListener() {
                @Override
                public void onConfirm(DialogInterface dialog) {
                    super.onConfirm(dialog);
                    // 删除请求类型：套餐父项用 707，其余用 702
                    int requestType;
                    if (isBundleParent) {
                        requestType = 707;
                    } else {
                        requestType = 702;
                    }
                    // When offline only a toast is shown and no request is sent, but the submit
                    // click is still tracked below.
                    if (!NetworkUtils2.isNetworkAvailable(getActivity(DeleteSubscriber.this))) {
                        WidgetFactory.showToastResource(getActivity(DeleteSubscriber.this), R.string.ack_msg_network_error,
                                Toast.LENGTH_SHORT);
                    } else {
                        // DeleteListener is bound to the cart source read at click time and
                        // receives the request's success and error callbacks.
                        new CartModuleWrapper(getCartContext(DeleteSubscriber.this), requestType,
                                new DeleteListener(getCartContext(DeleteSubscriber.this).getCartFrom()))
                                .dispatch(selectedList);
                    }
                    UserTrackEvent carttEvent = UserTrackEvent.Builder.of(getCartContext(DeleteSubscriber.this),
                            UserTrackKey.UT_DELETE_DIALOG_SUBMIT_BUTTON_CLICK)
                            .withParam(selectedList).build();
                    UserTrackManager.dispatch(carttEvent);
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    super.onCancel(dialog);
                    UserTrackEvent carttEvent = UserTrackEvent.Builder.of(getCartContext(DeleteSubscriber.this),
                            UserTrackKey.UT_DELETE_DIALOG_CANCEL_BUTTON_CLICK)
                            .withParam(selectedList).build();
                    UserTrackManager.dispatch(carttEvent);
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Result handler for the delete request: success reloads the cart view, while errors show a
     * message and refresh.
     */
    public class DeleteListener extends AbsCartModule.CartTradeModuleListener {
        public DeleteListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object dataObject, CartSyncInfo syncInfo) {
            // On first load the engine is asked about the cached cart using the application
            // context; then a refresh broadcast, a back-to-list-top event and a rebuild follow in
            // that order.
            if (CartEngine2.getInstance(cartFrom).isFirstLoad()) {
                CartEngine2.getInstance(cartFrom).hasCachedCart(getActivity(DeleteSubscriber.this).getApplicationContext());
            }
            CartRefreshBroadcaster.sendRefreshBroadcast(getActivity(DeleteSubscriber.this), cartFrom);
            CartEvent cartEvent = CartEventBuilder
                    .newBuilder(CartEvents.EVENT_BIZ_BACK_TO_LIST_TOP, getCartContext(DeleteSubscriber.this))
                    .build();
            getCartContext(DeleteSubscriber.this).getEventCenter().post(cartEvent);
            getCartContext(DeleteSubscriber.this).build(true);
        }

        /**
         * Cached responses are ignored; only live success or error responses change the cart.
         */
        @Override
        public void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object dataObject, CartSyncInfo syncInfo) {
        }

        @Override
        public void onSuccessBefore(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object dataObject) {
        }

        /**
         * Business errors and system errors share the same handling.
         */
        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object dataObject, ServiceNameHolder serviceNameHolder) {
            handleError(serviceNameHolder);
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object dataObject, ServiceNameHolder serviceNameHolder) {
            handleError(serviceNameHolder);
        }

        @Override
        public void onCachedBefore(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object dataObject) {

        }

        /**
         * The toast appears only for a non-null holder with a non-empty service name, but the cart
         * is refreshed in every case.
         */
        private void handleError(ServiceNameHolder serviceNameHolder) {
            if (null != serviceNameHolder && !TextUtils.isEmpty(serviceNameHolder.getServiceName())) {
                WidgetFactory.showToast(getActivity(DeleteSubscriber.this), serviceNameHolder.getServiceName(),
                        Toast.LENGTH_SHORT);
            }
            getCartContext(DeleteSubscriber.this).refresh();
        }
    }
}
