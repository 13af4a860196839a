/*
 * Base for cart business modules. The constructor takes the event bus, activity context and
 * count-limit service from the engine once and keeps the refresh listener. Both prepare() and
 * prepare(data) lead into the subclass's startDR. showLoading and dismissLoading control a lazily
 * created progress dialog, gated by a per-scene switch. Two nested listeners extend the trade
 * query listener: an abstract one that forces onSystemErrorExt to be implemented, and a simple one
 * whose callbacks are all empty.
 */
package com.alibaba.android.cart.kit.core;

import android.content.Context;

import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.protocol.trigger.SwitchFacade;
import com.taobao.android.trade.event.EventBus;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeQueryBagListListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.CountLimitInfo;
import app.media.LoadingDialog;
import app.media.WidgetFactory;

/**
 * 购物车业务模块 抽象类
 */
public abstract class AbsCartModule<PARAM_TYPE> {

    public EventBus mEventCenter;
    public AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> mEngine;
    public Context mContext;
    public LoadingDialog mProgressDialog;
    public CountLimitInfo mVenusManager;
    public CartTradeModuleListener mCartTradeModuleListener;

    /**
     * 子类必须实现这个构造方法
     *
     * @param mEngine 购物车引擎
     * @param mCartTradeModuleListener     刷新事件监听器
     */
    public AbsCartModule(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> mEngine, CartTradeModuleListener mCartTradeModuleListener) {
        this.mEngine = mEngine;
        // These fields are captured once here and never re-read from the engine, so services the
        // engine provides later are not seen by this module.
        mEventCenter = this.mEngine.getService(EventBus.class);
        mContext = this.mEngine.getActivity();
        mVenusManager = this.mEngine.getService(CountLimitInfo.class);
        this.mCartTradeModuleListener = mCartTradeModuleListener;
    }

    /**
     * 默认的启动 dataresolver 流程的方法
     */
    public void prepare() {
        // Delegates with a null argument, so startDR implementations reached this way receive null
        // data.
        prepare(null);
    }

    /**
     * 需要处理不同的启动流程的方法
     *
     * @param data 传递参数
     */
    public void prepare(PARAM_TYPE data) {
        startDR(data);
    }

    public abstract void startDR(PARAM_TYPE data);

    public final void showLoading(IACKSwitch.Scene scene) {
        if (SwitchFacade.isSceneEnabled(scene)) {
            // The dialog is created on the first enabled call and reused afterwards; the second
            // null check covers the factory returning no dialog.
            if(mProgressDialog == null){
                mProgressDialog = WidgetFactory.newProgressDialog(mContext);
            }
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
    }

    public final void dismissLoading(IACKSwitch.Scene scene) {
        // Only dismisses when the scene is enabled and a dialog has already been created;
        // otherwise it does nothing.
        if (SwitchFacade.isSceneEnabled(scene)) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * 设置刷新事件的监听器
     *
     * @param mCartTradeModuleListener 删选事件的监听器
     */
    public void setCartTradeModuleListener(CartTradeModuleListener mCartTradeModuleListener) {
        // Replaces the listener given to the constructor; code reading mCartTradeModuleListener
        // after this call gets the new one.
        this.mCartTradeModuleListener = mCartTradeModuleListener;
    }

    /**
     * 默认的购物车刷新监听, 所有回调均为空实现
     */
    public static class SimpleTradeModuleListener extends CartTradeModuleListener {

        public SimpleTradeModuleListener(CartFrom mCartFrom) {
            super(mCartFrom);
        }

        /**
         * Empty implementations for use where a listener object is required but no refresh
         * handling is wanted.
         */
        @Override public void onSuccessBefore(int actionType, MtopResponse response, BaseOutDo data, Object extData) {

        }

        @Override public void onCachedBefore(MtopCacheEvent event, BaseOutDo data, Object extData) {

        }

        @Override
        public void onCachedExt(MtopCacheEvent event, BaseOutDo data, Object tag, CartSyncInfo mEventSource) {

        }

        @Override
        public void onSuccessExt(int actionType, MtopResponse response, BaseOutDo data, Object extData, CartSyncInfo mEventSource) {
        }

        @Override
        public void onErrorExt(int actionType, MtopResponse response, Object tag, ServiceNameHolder mEventSource) {
        }

        @Override
        public void onSystemErrorExt(int actionType, MtopResponse response, Object tag, ServiceNameHolder mEventSource) {
        }
    }

    /**
     * 购物车刷新监听 抽象事件监听器
     */
    public static abstract class CartTradeModuleListener extends TradeQueryBagListListener {

        public CartTradeModuleListener(CartFrom mCartFrom) {
            super(mCartFrom);
        }

        /**
         * Re-declared abstract so every concrete subclass must supply its own system-error
         * handling.
         */
        @Override public abstract void onSystemErrorExt(int actionType, MtopResponse response, Object tag, ServiceNameHolder mEventSource);
    }
}
