/*
 * Handles an add-to-bag cart event. After checking connectivity, it validates the item id and
 * quantity in a Map parameter and dispatches the whole map through a CartModuleWrapper, whose
 * callbacks go to an AddToBagListener. The engine and activity fields are set on each processed
 * event and read by the listener when the request completes, so the listener uses whatever the
 * latest event stored. On success the listener notifies the cart through events, a toast, a
 * refresh broadcast and an engine reload; on error it shows a toast.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.module.CartModuleWrapper;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.CartEvents;
import app.media.CartRefreshBroadcaster;
import app.media.NetworkUtils2;
import app.media.WidgetFactory;

/**
 * Subscriber to handle ADD_BAG
 * Common Event param format:
 * Param format
 * > key  -> value type
 * > itemId -> String
 * > skuId -> String
 * > quantity -> String
 * <p>
 * Returns
 * > EventResult.SUCCESS
 * > EventResult.FAILURE
 */
public class AddBagSubscriber extends CartEventHandler {

    private AbsCartEngine engine;
    private Activity activity;

    public static final String PARAM_KEY_ITEM_ID = "itemId";
    public static final String PARAM_KEY_QUANTITY = "quantity";
    public static final String PARAM_KEY_SKU_ID = "skuId";

    @Override
    public EventResult onProcess(CartEvent event) {
        // When offline, it shows a network error toast and returns before reading the parameter.
        if (!NetworkUtils2.isConnected(event.getContext())) {
            //Not Connect To The Internet
            WidgetFactory.showToastResource(event.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        }

        // Apart from being offline, only a null parameter gives FAILURE. A non-null parameter
        // gives SUCCESS even if it is not a Map or fails validation, in which case nothing is
        // dispatched.
        if (event.getParam() != null) {
            this.engine = event.getEngine();
            this.activity = engine.getActivity();
            if (event.getParam() instanceof Map) {
                Map itemInfo = (Map) event.getParam();
                String itemId = (String) itemInfo.get(PARAM_KEY_ITEM_ID);
                String quantity = (String) itemInfo.get(PARAM_KEY_QUANTITY);

                // Quantity must be non-empty and digits only. For example, "2" passes, while "-1"
                // or "1.5" fails isDigitsOnly and no request is sent.
                if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(quantity) && TextUtils.isDigitsOnly(quantity)) {
                    AddToBagListener finalListener = new AddToBagListener(engine.getCartFrom());

                    CartModuleWrapper moduleWrapper = new CartModuleWrapper(engine, 708, finalListener);
                    // The full map is sent, so other entries such as skuId travel along with
                    // itemId and quantity.
                    moduleWrapper.dispatch(itemInfo);
                }
            }
            return EventResult.SUCCESS;
        }
        return EventResult.FAILURE;
    }

    /**
     * This is an inner class, so its callbacks can read the outer engine and activity fields.
     */
    public class AddToBagListener extends AbsCartModule.CartTradeModuleListener {
        public AddToBagListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onCachedBefore(MtopCacheEvent event, BaseOutDo data, Object relate) {

        }

        @Override
        public void onCachedExt(MtopCacheEvent event, BaseOutDo data, Object relate, CartSyncInfo cartSyncInfo) {

        }

        @Override
        public void onSuccessBefore(final int action, MtopResponse response, BaseOutDo data, Object relate) {

        }

        @Override
        public void onSuccessExt(final int action, MtopResponse response, BaseOutDo data, Object relate, CartSyncInfo cartSyncInfo) {
            final CartEngine2 cartEngine2 = CartEngine2.getInstance(cartFrom);
            // hasCachedCart is called only while the engine for this cart source is on its first
            // load.
            if (cartEngine2.isFirstLoad()) {
                cartEngine2.hasCachedCart(activity.getApplicationContext());
            }

            // Effects run in this order: add-bag success event, back-to-list-top event, toast,
            // refresh broadcast for this cart source, then prepare(true) on the engine.
            engine.getEventCenter().post(CartEvent.create(CartEvents.EVENT_BIZ_ADD_BAG_SUCCESS, engine));

            CartEvent event = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_BACK_TO_LIST_TOP, engine).build();
            engine.getEventCenter().post(event);

            WidgetFactory.showToast(activity, activity.getString(R.string.ack_msg_add_bag_success), Toast.LENGTH_SHORT);

            CartRefreshBroadcaster.sendRefreshBroadcast(activity, cartFrom);
            engine.prepare(true);
        }

        @Override
        public void onSystemErrorExt(int action, MtopResponse response, Object relate, ServiceNameHolder serviceName) {
            // Both error callbacks use the service name from ServiceNameHolder as the toast text,
            // not a message from the response.
            WidgetFactory.showToast(activity, serviceName.getServiceName(), Toast.LENGTH_SHORT);
        }

        @Override
        public void onErrorExt(int action, MtopResponse response, Object relate, ServiceNameHolder serviceName) {
            WidgetFactory.showToast(activity, serviceName.getServiceName(), Toast.LENGTH_SHORT);
        }
    }
}
