/*
 * Sends a batch delete for a list of cart components through the cart SDK engine and reacts to the
 * outcome. startDR casts its argument to a list and hands it to deleteInvalid. deleteInvalid shows
 * the delete-items loading state, then calls batchDelete with an inner listener plus the cart
 * origin, ttid, scene, division code and a value from the venus manager. The listener forwards
 * each result to the module listener when one is set and records the return code and message for
 * tracking on failures. It then hides the loading state and reports success or failure to
 * QueryMonitor.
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
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeBatchDelBagListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.QueryMonitor;
import tb.QueryMonitorArgs;

/**
 * @description 删除失效宝贝请求
 */
public class DeleteInvalidModule extends AbsCartModule {

    public static final String TAG = "DeleteInvalidModule";

    public DeleteInvalidModule(AbsCartEngine engine, CartTradeModuleListener listener) {
        super(engine, listener);
    }

    @Override
    public void startDR(Object o) {
        // The unchecked cast throws ClassCastException if the argument is not a List; its elements
        // are passed on as Components without checking.
        deleteInvalid((List) o);
    }

    public void deleteInvalid(List<Component> list) {

        if (UserTrackManager.getNetListener(mEngine) != null) {
            UserTrackManager.getNetListener(mEngine);
        }

        // Shown before the request is issued; each of the three result callbacks below dismisses
        // the same scene, so show and dismiss stay paired.
        this.showLoading(IACKSwitch.Scene.DELETE_ITEMS);

        // The engine instance is picked by the cart origin, and the same origin is given to the
        // listener, so callbacks and footer refreshes act on that cart.
        CartEngine2.getInstance(mEngine.getCartFrom())
                   .batchDelete(
                           CartQueryType.QUERYTYPE_ALL,
                           list,
                           new DeleteInvalidListener(mEngine.getCartFrom()),
                           mContext,
                           CartGlobal.INSTANCE.getTtid(),
                           mEngine.getCartFrom().convert2mtop().getValue(),
                           mEngine.getScene(),
                           mEngine.getDivisionCode(false),
                           mVenusManager.resolve(false)
                   );
    }

    /**
     * An inner, non-static class so it can reach the module's engine, listener, venus manager and
     * loading helpers; each deleteInvalid call creates a new instance.
     */
    public class DeleteInvalidListener extends TradeBatchDelBagListener {

        public DeleteInvalidListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void refreshFooterComponentInfo() {
            LogFacade.logInfo(DeleteInvalidModule.TAG, "refreshFooterComponentInfo");
            // When the venus manager is enabled, the footer is refreshed through CartRefresher for
            // this listener's cart origin instead of the inherited refresh.
            if (mVenusManager.isEnabled()) {
                CartRefresher.refreshFooter(cartFrom);
            } else {
                super.refreshFooterComponentInfo();
            }
        }

        @Override
        public void onErrorExt(int requestId, MtopResponse response, Object handler, ServiceNameHolder serviceNameHolder) {
            // 注意：请不要去掉下面的if校验
            if (mCartTradeModuleListener != null) {
                // The result is forwarded before tracking and dismissal, so the module listener
                // sees it first.
                mCartTradeModuleListener.onErrorExt(requestId, response, handler, serviceNameHolder);
            }

            // The response may be null; tracking is then skipped, but the loading state is still
            // dismissed below.
            if (response != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(response.getRetCode(), response.getRetMsg());
            }

            dismissLoading(IACKSwitch.Scene.DELETE_ITEMS);

            // Returning here keeps a null response away from QueryMonitorArgs.of; dismissal has
            // already happened.
            if (response == null) {
                return;
            }
            QueryMonitor.commitFail(
                    response.getRetCode(), response.getRetMsg(), QueryMonitorArgs.of(response));
        }

        @Override
        public void onSystemErrorExt(int requestId, MtopResponse response, Object handler, ServiceNameHolder serviceNameHolder) {

            // Same sequence as onErrorExt, applied to system-level failures.
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(requestId, response, handler, serviceNameHolder);
            }

            if (response != null && UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine).addParam(response.getRetCode(), response.getRetMsg());
            }

            dismissLoading(IACKSwitch.Scene.DELETE_ITEMS);

            if (response == null) {
                return;
            }
            QueryMonitor.commitFail(
                    response.getRetCode(), response.getRetMsg(), QueryMonitorArgs.of(response));
        }

        @Override
        public void onSuccessExt(int requestId, MtopResponse response, BaseOutDo baseOutDo, Object handler) {
            if (mCartTradeModuleListener != null) {
                // The trailing null fills the extra parameter of the module listener's success
                // callback, which this SDK callback does not supply.
                mCartTradeModuleListener.onSuccessExt(requestId, response, baseOutDo, handler, null);
            }

            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }

            dismissLoading(IACKSwitch.Scene.DELETE_ITEMS);

            // Success is reported to QueryMonitor only after the loading state is dismissed.
            QueryMonitor.commitSuccess(
                    QueryMonitorArgs.of(response)
            );
        }
    }
}
