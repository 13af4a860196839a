/*
 * Sends a batch deletion of cart components through the cart SDK engine and reports how it went.
 * deleteItems drops empty input, decides whether the deletion should refresh afterwards, shows a
 * loading state and hands the request to CartEngine2 with a DeleteItemListener. That listener
 * forwards each outcome to the module listener when one is set, records failure codes on the
 * tracking net listener, dismisses the loading state and commits success or failure to
 * QueryMonitor. startDR is an untyped entry point into deleteItems.
 */
package com.alibaba.android.cart.kit.module;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBatchDelBagListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.QueryMonitorArgs;
import tb.QueryMonitor;

public class DeleteItemModule extends AbsCartModule {
    public static final String TAG = "DeleteItemModule";

    public DeleteItemModule(AbsCartEngine absCartEngine, CartTradeModuleListener cartTradeModuleListener) {
        super(absCartEngine, cartTradeModuleListener);
    }


    public void deleteItems(List<Component> components) {
        // Null or empty input returns before loading is shown, so no dismiss is owed for it.
        if (null == components || components.size() == 0) return;

        if (UserTrackManager.getNetListener(mEngine) != null) {
            UserTrackManager.getNetListener(mEngine);
        }

        boolean freshAfterDelete;

        // Only a single-item delete can ask for local refresh, and only when that item supports it
        // and local refresh is enabled; for example one eligible item gives resolve(true), while
        // two items always give resolve(false).
        if (components.size() == 1) {
            CartItem cartItem = (CartItem) components.get(0);
            freshAfterDelete = mVenusManager.resolve(
                    cartItem.supportsLocalRefresh() && mVenusManager.isLocalRefreshEnabled());
        } else {
            freshAfterDelete = mVenusManager.resolve(false);
        }

        // Every listener callback dismisses this same DELETE_ITEMS scene, so the scene used here
        // and in the callbacks must stay the same.
        showLoading(IACKSwitch.Scene.DELETE_ITEMS);
        //删除宝贝
        CartEngine2.getInstance(
                mEngine.getCartFrom()
        ).batchDelete(
                CartQueryType.QUERYTYPE_ALL,
                components,
                new DeleteItemListener(mEngine.getCartFrom()),
                mContext,
                CartGlobal.INSTANCE.getTtid(),
                mEngine.getCartFrom().convert2mtop().getValue(),
                mEngine.getScene(),
                mEngine.getDivisionCode(false),
                freshAfterDelete);

    }

    @Override
    public void startDR(Object o) {
        // A null argument passes the cast and returns early in deleteItems; a non-List argument
        // fails with ClassCastException.
        deleteItems((List<Component>) o);
    }


    /**
     * Inner (non-static) so it can reach the enclosing module's engine, Venus manager, listener
     * and loading methods.
     */
    public class DeleteItemListener extends TradeBatchDelBagListener {

        public DeleteItemListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void refreshFooterComponentInfo() {
            LogFacade.logInfo(TAG, "refreshFooterComponentInfo");
            // With Venus enabled, the footer is refreshed through CartRefresher for this cart
            // source instead of the superclass path.
            if (mVenusManager.isEnabled()) {
                //Venus模式下改由CartRefresher刷新
                CartRefresher.refreshFooter(mEngine.getCartFrom());
            } else {
                super.refreshFooterComponentInfo();
            }
        }

        @Override
        public void onErrorExt(int requestType, MtopResponse response, Object retObject, ServiceNameHolder serviceNameHolder) {
            // The module listener is told of the error before loading is dismissed.
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(requestType, response, retObject, serviceNameHolder);
            }
            if (response != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(response.getRetCode(), response.getRetMsg());
            }
            dismissLoading(IACKSwitch.Scene.DELETE_ITEMS);
            // A null response still dismisses loading but commits no failure, since there is no
            // return code or message to report.
            if (response == null) return;
            QueryMonitor.commitFail(response.getRetCode(), response.getRetMsg(), QueryMonitorArgs.of(response));
        }

        @Override
        public void onSystemErrorExt(int requestType, MtopResponse response, Object retObject, ServiceNameHolder serviceNameHolder) {
            // Same order as onErrorExt: forward, record the code, dismiss, then commit the failure
            // if a response exists.
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(requestType, response, retObject, serviceNameHolder);
            }
            if (response != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(response.getRetCode(), response.getRetMsg());
            }
            dismissLoading(IACKSwitch.Scene.DELETE_ITEMS);
            if (response == null) return;
            QueryMonitor.commitFail(response.getRetCode(), response.getRetMsg(), QueryMonitorArgs.of(response));
        }

        @Override
        public void onSuccessExt(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object retObject) {
            if (mCartTradeModuleListener != null) {
                // The module listener's success method takes a fifth argument, passed here as
                // null.
                mCartTradeModuleListener.onSuccessExt(requestType, response, baseOutDo, retObject, null);
            }
            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }
            dismissLoading(IACKSwitch.Scene.DELETE_ITEMS);
            // Unlike the failure paths, no null check guards the response before the success is
            // committed.
            QueryMonitor.commitSuccess(QueryMonitorArgs.of(response));
        }
    }
}
