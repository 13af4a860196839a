/*
 * Sends a request to unfold a single foldable shop title in the cart and reports the outcome to
 * the module's listener. startDR or unfoldShop shows a loading indicator for the UNFOLD_SHOP
 * scene, then passes the component to the CartEngine2 instance for the engine's cart source,
 * together with request parameters drawn from the engine. The inner listener receives the reply.
 * Each of its three callbacks notifies the module listener if one is set and then dismisses the
 * same loading indicator, so every outcome that reaches a callback ends the loading state.
 */
package com.alibaba.android.cart.kit.module;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeUnfoldShopListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UnfoldShopModule extends AbsCartModule {
    /**
     * When set to an IpChange, startDR and unfoldShop forward their arguments to its ipc$dispatch
     * instead of running their bodies.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "UnfoldShopModule";

    public UnfoldShopModule(AbsCartEngine cartEngine, CartTradeModuleListener cartTradeModuleListener) {
        super(cartEngine, cartTradeModuleListener);
    }

    /**
     * component must be a FoldableTitleComponent. Any other type throws ClassCastException before a
     * request is sent.
     */
    @Override
    public void startDR(Object component) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            unfoldShop((FoldableTitleComponent) component);
        } else {
            ipChange.ipc$dispatch("startDR.(Ljava/lang/Object;)V", new Object[]{this, component});
        }
    }

    /**
     * The request API takes a list, so the component is wrapped as a one-element list. Loading is
     * shown before the call and is dismissed only by the response listener, not here.
     */
    public void unfoldShop(FoldableTitleComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }
            ArrayList components = new ArrayList();
            components.add(component);
            showLoading(IACKSwitch.Scene.UNFOLD_SHOP);
            // All request parameters come from the engine at call time: its cart source picks the
            // CartEngine2 instance and also feeds the listener and the mtop value; scene and
            // division code follow, and mVenusManager.resolve(false) is the last argument.
            CartEngine2.getInstance(this.mEngine.getCartFrom()).unfoldShop(components, new UnfoldShopModuleTradeUnfoldShopListener(this.mEngine.getCartFrom()), this.mContext, CartGlobal.INSTANCE.getTtid(), this.mEngine.getCartFrom().convert2mtop().getValue(), this.mEngine.getScene(), this.mEngine.getDivisionCode(false), this.mVenusManager.resolve(false));
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/k;)V", new Object[]{this, component});
    }

    /**
     * Non-static inner class so its callbacks reach the outer module's listener, engine and
     * loading methods; a new one is created per request with the engine's cart source.
     */
    public class UnfoldShopModuleTradeUnfoldShopListener extends TradeUnfoldShopListener {
        /**
         * A separate hook for this class's callbacks, checked the same way as the outer one.
         */
        public static transient volatile IpChange $ipChange;

        public UnfoldShopModuleTradeUnfoldShopListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        @Override
        public void onSuccessExt(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (UnfoldShopModule.this.mCartTradeModuleListener != null) {
                    UnfoldShopModule.this.mCartTradeModuleListener.onSuccessExt(i, mtopResponse, baseOutDo, obj, null);
                }
                if (UserTrackManager.getNetListener(UnfoldShopModule.this.mEngine) != null) {
                    UserTrackManager.getNetListener(UnfoldShopModule.this.mEngine);
                }
                UnfoldShopModule.this.dismissLoading(IACKSwitch.Scene.UNFOLD_SHOP);
                return;
            }
            ipChange.ipc$dispatch("onSuccessExt.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object obj, ServiceNameHolder serviceContext) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (!(mtopResponse == null || UserTrackManager.getNetListener(UnfoldShopModule.this.mEngine) == null)) {
                    UserTrackManager.getNetListener(UnfoldShopModule.this.mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
                if (UnfoldShopModule.this.mCartTradeModuleListener != null) {
                    UnfoldShopModule.this.mCartTradeModuleListener.onErrorExt(i, mtopResponse, obj, serviceContext);
                }
                UnfoldShopModule.this.dismissLoading(IACKSwitch.Scene.UNFOLD_SHOP);
                return;
            }
            ipChange.ipc$dispatch("onErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(i), mtopResponse, obj, serviceContext});
        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object obj, ServiceNameHolder serviceContext) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (!(mtopResponse == null || UserTrackManager.getNetListener(UnfoldShopModule.this.mEngine) == null)) {
                    UserTrackManager.getNetListener(UnfoldShopModule.this.mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
                if (UnfoldShopModule.this.mCartTradeModuleListener != null) {
                    UnfoldShopModule.this.mCartTradeModuleListener.onSystemErrorExt(i, mtopResponse, obj, serviceContext);
                }
                UnfoldShopModule.this.dismissLoading(IACKSwitch.Scene.UNFOLD_SHOP);
                return;
            }
            ipChange.ipc$dispatch("onSystemErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(i), mtopResponse, obj, serviceContext});
        }
    }
}
