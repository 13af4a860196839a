/*
 * Sends a cart item's changed SKU to the cart engine and handles the reply. startDR and
 * startEditSku store the item in skuComponent, show the loading state for the EDIT_SKU scene, and
 * pass the item to CartEngine2.updateCartSku together with an EditSkuListener. On a business or
 * system error the listener clears the item's pending changes, forwards the error to the module
 * listener, records the return code, dismisses loading and commits a QueryMonitor failure. On
 * success it forwards the result, dismisses loading and commits a success. The request and its
 * callbacks share skuComponent, so a second edit started before the reply replaces the item that
 * an error will clear.
 */
package com.alibaba.android.cart.kit.module;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeUpdateCartSkuListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.QueryMonitor;
import tb.QueryMonitorArgs;

public class EditSkuModule extends AbsCartModule {

    /**
     * When this static field holds an IpChange, each method below hands its call and arguments to
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "EditSkuModule";
    /**
     * Item of the most recent startEditSku call; cancelComponent reads it when a reply reports an
     * error, so it is set before the request is sent.
     */
    private CartItem skuComponent;

    /**
     * Casts the untyped parameter to CartItem, so another non-null type throws ClassCastException,
     * while null reaches startEditSku's null check and does nothing.
     */
    @Override
    public void startDR(Object params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startDR.(Ljava/lang/Object;)V", new Object[]{this, params});
        } else {
            startEditSku((CartItem) params);
        }
    }

    public EditSkuModule(AbsCartEngine engine, AbsCartModule.CartTradeModuleListener cartTradeModuleListener) {
        super(engine, cartTradeModuleListener);
    }


    /**
     * 启动更换配置
     */
    public void startEditSku(CartItem skuComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/t;)V", new Object[]{this, skuComponent});
            return;
        }
        // A null item sends no request and leaves the stored item and the loading state unchanged.
        if (skuComponent == null) {
            return;
        }

        if (UserTrackManager.getNetListener(mEngine) != null) {
            UserTrackManager.getNetListener(mEngine);
        }

        this.skuComponent = skuComponent;

        // updateCartSku takes a component list, so the single item is wrapped in a one-element
        // list.
        List<Component> components = new ArrayList<Component>();
        components.add(this.skuComponent);

        // Only the listener callbacks dismiss this loading state, so it stays until a reply
        // arrives.
        showLoading(IACKSwitch.Scene.EDIT_SKU);
        // True only when the item is locked and mVenusManager is enabled; for example, a locked
        // item with the manager disabled gives false. The flag reaches the request through
        // mVenusManager.resolve.
        boolean openAliveNotify = (this.skuComponent.isLocked()) && (mVenusManager.isEnabled());

        // The engine's cart source both selects the engine instance and listener and is converted
        // to its mtop value; the query type is QUERYTYPE_ALL.
        CartEngine2.getInstance(mEngine.getCartFrom())
                .updateCartSku(CartQueryType.QUERYTYPE_ALL, components, new EditSkuListener(mEngine.getCartFrom()), mContext, CartGlobal.INSTANCE.getTtid(), mEngine.getCartFrom().convert2mtop().getValue(), mEngine.getScene(), mEngine.getDivisionCode(false), mVenusManager.resolve(openAliveNotify));
    }


    /**
     * 取消更换配置
     */
    private void cancelComponent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Null when no edit has started; otherwise the item's unconfirmed changes are dropped so
        // it does not keep the rejected SKU.
        if (skuComponent != null) {
            skuComponent.clearChanges();
        }
    }

    /**
     * 更换配置的回调
     *
     * @see #startEditSku(CartItem)
     */
    public class EditSkuListener extends TradeUpdateCartSkuListener {

        public static transient volatile IpChange $ipChange;

        public EditSkuListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void refreshFooterComponentInfo() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("refreshFooterComponentInfo.()V", new Object[]{this});
            } else {
                LogFacade.logInfo(TAG, "refreshFooterComponentInfo");
                // With mVenusManager enabled, the footer is refreshed through
                // FooterComponent.refreshInfo for the engine's cart source instead of the
                // inherited behaviour.
                if (mVenusManager.isEnabled()) {
                    FooterComponent.refreshInfo(mEngine.getCartFrom());
                } else {
                    super.refreshFooterComponentInfo();
                }
            }
        }

        @Override
        public void onErrorExt(int from, MtopResponse mtopResponse, Object obj, ServiceNameHolder bizContext) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(from), mtopResponse, obj, bizContext});
                return;
            }

            // Changes are cleared before forwarding, so the module listener sees the item without
            // the failed edit.
            cancelComponent();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onErrorExt(from, mtopResponse, obj, bizContext);
            }
            // The return code and message are added to the net listener only when a response
            // exists.
            if (mtopResponse != null) {
                if (UserTrackManager.getNetListener(mEngine) != null) {
                    UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }
            // Loading is dismissed before the null check, so it closes even without a response
            // object.
            dismissLoading(IACKSwitch.Scene.EDIT_SKU);
            // Without a response there is no return code to report, so no failure is committed.
            if (mtopResponse == null) {
                return;
            }
            QueryMonitor.commitFail(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), QueryMonitorArgs.of(mtopResponse));
        }

        @Override
        public void onSystemErrorExt(int from, MtopResponse mtopResponse, Object obj, ServiceNameHolder bizContext) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSystemErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(from), mtopResponse, obj, bizContext});
                return;
            }

            // Same steps as onErrorExt, but forwarded to the module listener's onSystemErrorExt.
            cancelComponent();
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSystemErrorExt(from, mtopResponse, obj, bizContext);
            }
            if (mtopResponse != null) {
                if (UserTrackManager.getNetListener(mEngine) != null) {
                    UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }

            dismissLoading(IACKSwitch.Scene.EDIT_SKU);
            if (mtopResponse == null) {
                return;
            }
            QueryMonitor.commitFail(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), QueryMonitorArgs.of(mtopResponse));
        }

        @Override
        public void onSuccessExt(int from, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onSuccessExt.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(from), mtopResponse, baseOutDo, obj});
                return;
            }

            // No cancelComponent on this path, so the item keeps its changes; null is passed as
            // the fifth argument.
            if (mCartTradeModuleListener != null) {
                mCartTradeModuleListener.onSuccessExt(from, mtopResponse, baseOutDo, obj, null);
            }
            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }
            dismissLoading(IACKSwitch.Scene.EDIT_SKU);
            // Unlike the error paths, mtopResponse is not checked for null before
            // QueryMonitorArgs.of.
            QueryMonitor.commitSuccess(QueryMonitorArgs.of(mtopResponse));

        }
    }
}
