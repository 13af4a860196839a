/*
 * Changes the SKU of a cart item. onProcess checks the network and reads item and SKU ids from a
 * Map parameter. It then takes the item stored in the engine's CartDataStore and, when the ids
 * match and the SKU differs, sends an update request through CartModuleWrapper with an
 * UpdateSkuListener. The listener uses the engine and context that the latest onProcess call
 * stored in fields: on success it broadcasts a cart refresh and rebuilds, and on error it toasts,
 * rolls back the cart engine and rebuilds.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartDataStore;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.EditMode;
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
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import app.media.CartRefreshBroadcaster;
import app.media.NetworkUtils2;
import app.media.WidgetFactory;

public class UpdateSkuSubscriber extends CartEventHandler {
    /**
     * These are the map keys the event parameter must use; both values are cast to String.
     */
    public static final String PARAM_KEY_ITEM_ID = "item_id";
    public static final String PARAM_KEY_SKU_ID = "sku_id";

    /**
     * Both fields are overwritten on every onProcess and read later by the listener callbacks, so
     * responses use the engine and context of the most recent event.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;
    private Context context;

    @Override
    public EventResult onProcess(CartEvent event) {
        this.cartContext = event.getEngine();
        this.context = event.getContext();

        if (!NetworkUtils2.isNetworkAvailable(event.getContext())) {
            WidgetFactory.showToastResource(event.getContext(),
                    R.string.ack_msg_network_error,
                    Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        } else if (event.getParam() instanceof Map) {
            Map params = (Map) event.getParam();
            String itemId = (String) params.get(PARAM_KEY_ITEM_ID),
                    skuId = (String) params.get(PARAM_KEY_SKU_ID);
            // Defaulting to "0" keeps the later SKU comparison from running on a null id.
            skuId = TextUtils.isEmpty(skuId) ? "0" : skuId;
            if (!TextUtils.isEmpty(itemId)) {
                CartDataStore dataStore = cartContext.getService(CartDataStore.class);
                // removeValue takes the stored item out whether or not the update goes ahead, so a
                // repeated event with the same ids finds nothing and fails.
                final CartItem item = null != dataStore
                        ? (CartItem) dataStore.removeValue("current_item_component")
                        : null;
                // The update proceeds only when the ids match ignoring case and the SKU changes.
                // If the item has no SKU info, the comparison is against null, which
                // equalsIgnoreCase treats as different.
                if (null != item
                        && itemId.equalsIgnoreCase(item.getItemId())
                        && !skuId.equalsIgnoreCase(null != item.getSkuInfo() ? item.getSkuInfo().getSkuId() : null)) {
                    // The new SKU is set on the item before dispatch so the request carries it.
                    item.setSkuId(skuId);
                    CartModuleWrapper wrapper = new CartModuleWrapper(
                            event.getEngine(),
                            706, // update-SKU request type
                            new UpdateSkuListener(event.getEngine().getCartFrom()));
                    wrapper.dispatch(item);

                    // new Handler() binds to the current thread's Looper, and posting defers the
                    // tracking until after onProcess returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // dataStore cannot be null here, because item is non-null only when
                            // the store exists. The edit-mode key is removed, so it is read once,
                            // and NON or a missing value sends no tracking event.
                            EditMode editModel = (EditMode) dataStore.removeValue("current_item_component_editmode");
                            if (editModel == EditMode.EDIT) {
                                UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext, UserTrackKey.UT_GOODS_EDIT_STATUS_SKU_EDIT)
                                        .withParam(item)
                                        .build());
                            } else if (editModel == EditMode.EDIT_ALL) {
                                UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext, UserTrackKey.UT_GOODS_EDIT_ALL_STATUS_SKU_EDIT)
                                        .withParam(item)
                                        .build());
                            }
                        }
                    });

                    return EventResult.SUCCESS;
                }
            }
        }

        return EventResult.FAILURE;
    }

    /**
     * The inner class reads the enclosing subscriber's cartContext and context at callback time,
     * not at construction.
     */
    public class UpdateSkuListener extends AbsCartModule.SimpleTradeModuleListener {

        public UpdateSkuListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onErrorExt(int state,
                                            MtopResponse response,
                                            Object bizType,
                                            ServiceNameHolder errorInfo) {
            super.onErrorExt(state, response, bizType, errorInfo);
            handleError(errorInfo);
        }

        @Override
        public void onSystemErrorExt(int state,
                                                  MtopResponse response,
                                                  Object bizType,
                                                  ServiceNameHolder errorInfo) {
            super.onSystemErrorExt(state, response, bizType, errorInfo);
            handleError(errorInfo);
        }

        @Override
        public void onSuccessExt(int state,
                                              MtopResponse response,
                                              BaseOutDo baseOutDo,
                                              Object bizType,
                                              CartSyncInfo syncInfo) {
            super.onSuccessExt(state, response, baseOutDo, bizType, syncInfo);

            CartRefreshBroadcaster.sendRefreshBroadcast(context, cartFrom);

            cartContext.build(true);
        }

        /**
         * Business and system errors both come here. The service name from the error, when
         * present, becomes the toast text; the CartEngine for this cart source is then rolled back
         * and the engine rebuilt, whether or not a message was shown.
         */
        private void handleError(ServiceNameHolder errorInfo) {
            if (null != errorInfo && !TextUtils.isEmpty(errorInfo.getServiceName())) {
                WidgetFactory.showToast(context, errorInfo.getServiceName(), Toast.LENGTH_SHORT);
            }
            CartEngine.getInstance(cartContext.getCartFrom()).rollback();
            cartContext.build(true);
        }
    }
}
