/*
 * Sends one cart item's count edit to the cart service and handles the reply. updateItemCount
 * shows the edit-count loading indicator, wraps the item in a one-element list and passes it, with
 * the cart source, scene and division settings, to the CartEngine2 instance for that source. The
 * inner EditCountListener gets the result. Each success, error and system-error callback forwards
 * to the module listener, hides the same loading indicator and reports to QueryMonitor; both
 * failure callbacks first clear the item's changes.
 */
package com.alibaba.android.cart.kit.module;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeUpdateBagCountListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.QueryMonitor;
import tb.QueryMonitorArgs;

public class EditCountModule extends AbsCartModule {

    public static final String TAG = "EditCountModule";

    public EditCountModule(AbsCartEngine engine, CartTradeModuleListener listener) {
        super(engine, listener);
    }

    @Override
    public void startDR(Object o) {
        // The engine hands over an untyped object, so anything other than a CartItem or null
        // throws ClassCastException here; null goes on to the guard below.
        updateItemCount((CartItem) o);
    }

    /**
     * 更新数量
     *
     * @param itemComponent 更新的产品
     */
    public void updateItemCount(CartItem itemComponent) {

        // A null item sends no request and shows no loading indicator.
        if (itemComponent == null) {
            return;
        }

        if (UserTrackManager.getNetListener(mEngine) != null) {
            UserTrackManager.getNetListener(mEngine);
        }

        // The query API takes a list of components, so the single edited item is sent as a
        // one-element list.
        List<Component> items = new ArrayList<com.taobao.wireless.trade.mcart.sdk.co.Component>();
        items.add(itemComponent);
        // Shown before the request; every listener callback dismisses this same EDIT_COUNT scene.
        showLoading(IACKSwitch.Scene.EDIT_COUNT);
        CartEngine2 engine = CartEngine2.getInstance(mEngine.getCartFrom());
        // QUERYTYPE_ALL queries the whole cart. The last argument passes true to
        // mVenusManager.resolve only when the item is locked and the manager is enabled, and false
        // otherwise.
        engine.queryCartDirect(CartQueryType.QUERYTYPE_ALL, items,
                new EditCountListener(mEngine.getCartFrom(), itemComponent), mContext,
                CartGlobal.INSTANCE.getTtid(), mEngine.getCartFrom().convert2mtop().getValue(),
                mEngine.getScene(), mEngine.getDivisionCode(false),
                mVenusManager.resolve(itemComponent.isLocked() && mVenusManager.isEnabled()));

    }

    /**
     * Inner class, so its callbacks use the enclosing module's engine, loading helpers and module
     * listener.
     */
    public class EditCountListener extends TradeUpdateBagCountListener {
        /**
         * Kept so a failed request can clear the item's changes. It is set to null after any
         * callback, so a later callback cannot clear the item again.
         */
        private CartItem mItemComponent;

        public EditCountListener(CartFrom cartFrom, CartItem itemComponent) {
            super(cartFrom);
            mItemComponent = itemComponent;
        }

        @Override
        public void refreshFooterComponentInfo() {
            LogFacade.logInfo(TAG, "refreshFooterComponentInfo");
            // When the manager is enabled, the whole cart for this source is refreshed instead of
            // only the footer.
            if (mVenusManager.isEnabled()) {
                CartRefresher.refreshCart(mEngine.getCartFrom());
            } else {
                super.refreshFooterComponentInfo();
            }
        }

        @Override
        public void onErrorExt(int currentCount, MtopResponse mtopResponse, Object invokeContext, ServiceNameHolder networkType) {
            if (mItemComponent != null) {
                //failure, clear changes
                mItemComponent.clearChanges();
            }
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(currentCount, mtopResponse, invokeContext, networkType);
            }
            // Dropped after the error is forwarded; a second callback on this listener will not
            // touch the item.
            mItemComponent = null;

            // Records the server return code and message on the tracking listener, if one is
            // registered for this engine.
            if (mtopResponse != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }

            dismissLoading(IACKSwitch.Scene.EDIT_COUNT);

            // Without a response there is no code to report, so the failure monitor is skipped.
            // The loading indicator has already been dismissed above.
            if (mtopResponse == null) {
                return;
            }
            QueryMonitor.commitFail(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), QueryMonitorArgs.of(mtopResponse));

        }

        /**
         * Same steps as onErrorExt, but forwarded to the module listener's system-error callback.
         */
        @Override
        public void onSystemErrorExt(int currentCount, MtopResponse mtopResponse, Object invokeContext, ServiceNameHolder networkType) {
            if (mItemComponent != null) {
                //failure, clear changes
                mItemComponent.clearChanges();
            }
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(currentCount, mtopResponse, invokeContext, networkType);
            }
            mItemComponent = null;

            if (mtopResponse != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
            }
            dismissLoading(IACKSwitch.Scene.EDIT_COUNT);

            if (mtopResponse == null) {
                return;
            }
            QueryMonitor.commitFail(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), QueryMonitorArgs.of(mtopResponse));

        }

        @Override
        public void onSuccessExt(int currentCount, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                 Object invokeContext) {
            // The last argument is passed as null. The item's changes are not cleared, because the
            // server accepted the new count.
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(currentCount, mtopResponse, baseOutDo, invokeContext, null);
            }
            mItemComponent = null;

            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }

            dismissLoading(IACKSwitch.Scene.EDIT_COUNT);
            // Called even when mtopResponse is null; what happens then depends on
            // QueryMonitorArgs.of.
            QueryMonitor.commitSuccess(QueryMonitorArgs.of(mtopResponse));
        }
    }

}
