/*
 * Moves cart items into favorites. startDR passes a component list to addFavoriteComponents, which
 * works out a query-view flag, shows the add-favorite loading state and sends a queryCartSimple
 * request through the CartEngine2 instance for the engine's cart source. The inner
 * AddFavoriteListener handles the reply. On success it forwards the reply, posts the add-favourite
 * success event, hides loading and records success with QueryMonitor. On error it forwards the
 * reply, reloads from the list top when online, hides loading and records the failure.
 */
package com.alibaba.android.cart.kit.module;

import app.media.CartEvents;
import tb.QueryMonitor;
import tb.QueryMonitorArgs;
import app.media.NetworkUtils2;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBagToFavorListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Cart View Module 入口类：添加收藏
 */
public class AddFavoriteModule extends AbsCartModule {

    public AddFavoriteModule(AbsCartEngine engine, CartTradeModuleListener cartTradeModuleListener) {
        super(engine, cartTradeModuleListener);
    }

    @Override
    public void startDR(Object object) {
        // The argument is cast to List<Component> without a check, so callers must pass such a
        // list or a ClassCastException is thrown here.
        addFavoriteComponents((List<Component>) object);
    }

    public static final String TAG = "AddFavoriteModule";

    public void addFavoriteComponents(List<Component> components) {
        // the listener is looked up again, but its result is not used
        if (UserTrackManager.getNetListener(mEngine) != null) {
            UserTrackManager.getNetListener(mEngine);
        }

        // A null or empty list returns before loading is shown, so no dismissLoading call is
        // needed on this path.
        if (components == null || components.size() == 0) {
            return;
        }

        boolean isQueryViewAttached = false;
        // Only a single-item request can ask for the query view. That item must be a CartItem and
        // must be eligible while mVenusManager is enabled; resolve then gives the final value.
        // Multi-item requests always start resolve from false.
        if (components.size() == 1) {
            CartItem cartItem = (CartItem) components.get(0);
            isQueryViewAttached =
                    cartItem.isEligible() && mVenusManager.isEnabled();
            isQueryViewAttached = mVenusManager.resolve(isQueryViewAttached);
        } else {
            isQueryViewAttached = mVenusManager.resolve(false);
        }

        // Each of the three listener callbacks dismisses this same ADD_FAVORITE scene, so the
        // loading state is cleared whether the request succeeds or fails.
        showLoading(IACKSwitch.Scene.ADD_FAVORITE);
        // The cart source from mEngine picks the CartEngine2 instance, builds the listener and
        // supplies the mtop value, so all three agree on one source.
        CartEngine2.getInstance(mEngine.getCartFrom()).queryCartSimple(
                CartQueryType.QUERYTYPE_ALL,
                components,
                new AddFavoriteListener(mEngine.getCartFrom()),
                mContext, CartGlobal.INSTANCE.getTtid(), mEngine.getCartFrom().convert2mtop().getValue(),
                mEngine.getScene(),
                isQueryViewAttached);


    }


    public class AddFavoriteListener extends TradeBagToFavorListener {

        public AddFavoriteListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void refreshFooterComponentInfo() {
            // When mVenusManager is enabled, the footer is refreshed through CartRefresher for
            // this listener's cart source instead of the inherited refresh.
            if (mVenusManager.isEnabled()) {

                CartRefresher.refreshFooter(cartFrom);
            } else {
                super.refreshFooterComponentInfo();
            }
        }

        @Override
        public void onSuccessExt(int fromSystem, MtopResponse response, BaseOutDo returnData, Object propObj) {
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(fromSystem, response, returnData, propObj, null);
            }
            // The success event goes through the module's mEventCenter, while the error paths post
            // through mEngine.getEventCenter().
            mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ADD_FAVOURITE_SUCCESS, mEngine).build());


            // the listener is looked up again, but its result is not used
            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }

            dismissLoading(IACKSwitch.Scene.ADD_FAVORITE);

            QueryMonitor.commitSuccess(QueryMonitorArgs.of(response));
        }

        @Override
        public void onErrorExt(int fromSystem, MtopResponse response, Object propObj,
                               ServiceNameHolder serviceNameHolder) {
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(fromSystem, response, propObj, serviceNameHolder);
            }

            // The return code and message are attached to the net listener only when both a
            // response and a listener exist, which avoids dereferencing null.
            if (response != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(response.getRetCode(), response.getRetMsg());
            }

            // When online, the list scrolls back to the top and mEngine.prepare(true) reloads the
            // cart. When offline, the current list is left as it is.
            if (NetworkUtils2.isNetworkAvailable(mEngine.getActivity())) {
                CartEvent cartEvent = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_BACK_TO_LIST_TOP, mEngine).build();
                mEngine.getEventCenter().post(cartEvent);
                mEngine.prepare(true);
            }

            // Loading is dismissed before the null-response check, so a null response still clears
            // it and only skips the failure record.
            dismissLoading(IACKSwitch.Scene.ADD_FAVORITE);

            if (response == null) {
                return;
            }

            QueryMonitor.commitFail(response.getRetCode(),
                    response.getRetMsg(),
                    QueryMonitorArgs.of(response));
        }

        /**
         * Does the same work as onErrorExt, except that the reload check runs before the return
         * code is attached to the net listener.
         */
        @Override
        public void onSystemErrorExt(int fromSystem, MtopResponse response, Object propObj,
                                     ServiceNameHolder serviceNameHolder) {
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(fromSystem, response, propObj, serviceNameHolder);
            }
            if (NetworkUtils2.isNetworkAvailable(mEngine.getActivity())) {
                CartEvent cartEvent = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_BACK_TO_LIST_TOP, mEngine).build();
                mEngine.getEventCenter().post(cartEvent);
                mEngine.prepare(true);
            }

            if (response != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(response.getRetCode(), response.getRetMsg());
            }

            dismissLoading(IACKSwitch.Scene.ADD_FAVORITE);

            if (response == null) {
                return;
            }

            QueryMonitor.commitFail(response.getRetCode(),
                    response.getRetMsg(),
                    QueryMonitorArgs.of(response));
        }
    }

}
