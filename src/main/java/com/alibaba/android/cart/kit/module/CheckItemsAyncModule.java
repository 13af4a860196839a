/*
 * Sends a cart item check through CartEngine2 and, while the reply is pending, stages interim
 * states on the main thread. After mLocalCalcTime it calls mEngine.buildAreas(4, true). After the
 * remaining time up to mCalcLoadingTime it sets a "calculating" tip and rebuilds again. startDR
 * has to run first: it takes a snapshot of the footer's pay info into mPay, installs a new
 * AyncCheckItemsListener and schedules the delayed steps. The delayed steps and the listener's
 * success and error callbacks act only while isValidResponse finds the footer still holding that
 * same pay info object, and a handled callback cancels every pending step.
 */
package com.alibaba.android.cart.kit.module;

import android.os.Handler;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.protocol.trigger.SwitchFacade;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeCheckCartItemListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.EmptyMarker;
import tb.QueryMonitor;
import tb.QueryMonitorArgs;

public class CheckItemsAyncModule extends CheckItemsModule implements Serializable {
    /**
     * When this hook is set, each method that tests it passes its call to the hook with a
     * signature string and its arguments, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "CheckItemsAyncModule";
    /**
     * Listener of the latest request only; each startDR replaces it.
     */
    private AyncCheckItemsListener mAyncListener;

    /**
     * 第一次同步返回FooterComponent中判断
     */
    private JSONObject mPay;
    /**
     * 显示Loading时间
     */
    private long mCalcLoadingTime;
    /**
     * 显示本地计算金额
     */
    private long mLocalCalcTime;

    /**
     * Field initializers run after super(...) returns, so mContext must already be set by the
     * parent constructor; the main looper makes the delayed steps run on the UI thread.
     */
    private Handler mHandler = new Handler(mContext.getMainLooper());

    /**
     * Same ordering rule applies to mEngine; this one instance serves as the proxy for every
     * request's listener.
     */
    private CheckItemsListener mCheckListener = new CheckItemsListener(mEngine.getCartFrom());

    public CheckItemsAyncModule(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> engine, AbsCartModule.CartTradeModuleListener listener) {
        super(engine, listener);
        // Both delays are read once here, so later switch changes do not reach an existing module.
        mCalcLoadingTime = SwitchFacade.getLongPressDelay();
        mLocalCalcTime = SwitchFacade.getTapDelay();
    }

    @Override
    public void startDR(List<Component> comps) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startDR.(Ljava/util/List;)V", new Object[]{this, comps});
        } else {
            if (UserTrackManager.getNetListener(mEngine) != null) {
                UserTrackManager.getNetListener(mEngine);
            }
            // 旧的监听不再转发回调
            if (mAyncListener != null) {
                mAyncListener.setProxyListener(null);
            }
            // A new listener per request means callbacks from an older in-flight request land on
            // an instance whose proxy is null and return at once.
            mAyncListener = new AyncCheckItemsListener(mEngine.getCartFrom());
            mAyncListener.setProxyListener(mCheckListener);

            // If no footer is found, mPay keeps its earlier value, but isValidResponse returns
            // false while the footer is missing, so neither the delayed steps nor the callbacks
            // act.
            FooterComponent footer = getFooterComponent();
            if (footer != null) {
                mPay = footer.getPayInfo();
            }

            // Scheduling comes before the request so the delays count from send time, and so a
            // callback that arrives before the request call returns still finds these steps to
            // cancel.
            postDelayShowLocalPrice();

            // Request covers every query type for the given components and reports to
            // mAyncListener, not to mCheckListener directly.
            CartEngine2
                .getInstance(mEngine.getCartFrom())
                .checkCartItems(CartQueryType.QUERYTYPE_ALL, comps, mAyncListener, mContext,
                    CartGlobal.INSTANCE.getTtid(), mEngine.getCartFrom().convert2mtop().getValue(), mEngine.getScene(),
                    mEngine.getDivisionCode(false),
                    true);
        }
    }

    /**
     * 显示本地计算金额
     */
    private void postDelayShowLocalPrice() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("postDelayShowLocalPrice.()V", new Object[]{this});
        } else {
            // 移除所有回调
            mHandler.removeCallbacksAndMessages(null);
            // Clearing first also drops a tip step still pending from an earlier call, so only the
            // latest request's timeline can fire.
            mHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Checked again when the step fires, because the footer can change during
                        // the delay.
                        if (!isValidResponse()) {
                            return;
                        }
                        mEngine.buildAreas(4, true);
                        // The tip is scheduled only from here, so it never shows unless the local
                        // price step ran and passed its check.
                        postDelayShowCalcTip();
                    }
                }
            }, mLocalCalcTime);
            LogFacade.logInfo(TAG, "postDelayShowLocalPrice");
        }
    }

    /**
     * 显示“优惠金额计算中”
     */
    private void postDelayShowCalcTip() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("postDelayShowCalcTip.()V", new Object[]{this});
        } else {
            mHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        if (!isValidResponse()) {
                            return;
                        }
                        // 显示计算中
                        CartRefresher.refreshCalcTip(mEngine.getCartFrom(), "优惠金额计算中...");
                        mEngine.buildAreas(4, true);
                    }
                }
            }, mCalcLoadingTime - mLocalCalcTime);
            LogFacade.logInfo(TAG, "postDelayShowLocalPrice");
        }
    }

    private FooterComponent getFooterComponent() {
        if ($ipChange instanceof IpChange) {
            return (FooterComponent) $ipChange.ipc$dispatch("getFooterComponent.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/l;", new Object[]{this});
        }
        FooterComponent footer = null;
        // Returns the first tertiary component whose tag maps to FOOTER, or null when the
        // settings, their tertiary list or a match is missing.
        ComponentGroups groups = CartEngine2.getInstance(mEngine.getCartFrom()).getSettings();
        if (groups != null && groups.getTertiaryComponents() != null && groups.getTertiaryComponents().size() > 0) {
            for (Component component : groups.getTertiaryComponents()) {
                if (component != null && ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.FOOTER) {
                    // The cast relies on every FOOTER-tagged component being a FooterComponent;
                    // any other type throws ClassCastException here.
                    footer = (FooterComponent) component;
                    break;
                }
            }
        }
        return footer;
    }

    private boolean isValidResponse() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("isValidResponse.()Z", new Object[]{this})).booleanValue();
        } else {
            FooterComponent footer = getFooterComponent();
            if (footer == null) {
                return false;
            }
            // Reference equality, not content: if startDR captured object A and the footer now
            // holds an equal but new object B, this returns false and the caller drops its work.
            return footer.getPayInfo() == mPay;
        }
    }

    // 热修复调用父类方法的入口
    public static Object ipc$super(CheckItemsAyncModule module, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // No method names are mapped here, so every call reaches this throw.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/android/cart/kit/module/CheckItemsAyncModule"));
    }

    /**
     * Inner class, so it shares the module's mHandler and isValidResponse; a null proxy marks it
     * as superseded.
     */
    public class AyncCheckItemsListener extends TradeCheckCartItemListener {
        public static transient volatile IpChange $ipChange;
        private TradeCheckCartItemListener proxyListener;

        public AyncCheckItemsListener(CartFrom cartFrom) {
            super(cartFrom);
        }

        public void setProxyListener(TradeCheckCartItemListener proxyListener) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("setProxyListener.(Lcom/taobao/wireless/trade/mcart/sdk/co/business/TradeCheckCartItemListener;)V", new Object[]{this, proxyListener});
            } else {
                this.proxyListener = proxyListener;
            }
        }

        @Override
        public void refreshFooterComponentInfo() {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("refreshFooterComponentInfo.()V", new Object[]{this});
            } else {
                LogFacade.logInfo(TAG, "refreshFooterComponentInfo");
                // Forwarded without the validity check or cancelling the delayed steps.
                if (proxyListener == null) {
                    return;
                }
                proxyListener.refreshFooterComponentInfo();
            }
        }

        @Override
        public void onSystemError(int reqCode, MtopResponse response, Object paramObject) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(reqCode), response, paramObject});
            } else {
                // Order matters: the superseded check, then the stale check, then cancelling
                // steps, so an old or stale error never clears the latest request's timeline.
                if (proxyListener == null) {
                    return;
                }
                // 如果不是最新的响应，则不需要响应其回调
                if (!isValidResponse()) {
                    return;
                }
                // 本地延时都不需要展示啦
                mHandler.removeCallbacksAndMessages(null);

                // Parent handling runs before the monitor commit; the commit is skipped on a null
                // response because its code and message are read from it.
                super.onSystemError(reqCode, response, paramObject);
                if (null == response) {
                    return;
                }
                QueryMonitor.commitFail(response.getRetCode(), response.getRetMsg(), QueryMonitorArgs.of(response));
            }
        }

        @Override
        public void onError(int reqCode, MtopResponse response, Object paramObject) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(reqCode), response, paramObject});
            } else {
                // Same guard order as onSystemError.
                if (proxyListener == null) {
                    return;
                }
                // 如果不是最新的响应，则不需要响应其回调
                if (!isValidResponse()) {
                    return;
                }
                // 本地延时都不需要展示啦
                mHandler.removeCallbacksAndMessages(null);

                super.onError(reqCode, response, paramObject);
                if (null == response) {
                    return;
                }
                // Failure is committed only when a response object exists.
                QueryMonitor.commitFail(response.getRetCode(), response.getRetMsg(), QueryMonitorArgs.of(response));
            }
        }

        @Override
        public void onSuccess(int reqCode, MtopResponse response, BaseOutDo parsedData, Object paramObject) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(reqCode), response, parsedData, paramObject});
            } else {
                // The proxy is only a liveness flag here: success is handled by the parent class,
                // not forwarded to mCheckListener.
                if (proxyListener == null) {
                    return;
                }
                // 如果不是最新的响应，则不需要响应其回调
                if (!isValidResponse()) {
                    return;
                }
                // 本地延时都不需要展示啦
                mHandler.removeCallbacksAndMessages(null);

                // The parent runs before the success commit, and unlike the error paths the commit
                // runs without a null check on response.
                super.onSuccess(reqCode, response, parsedData, paramObject);
                QueryMonitor.commitSuccess(QueryMonitorArgs.of(response));
            }
        }

        @Override
        public void onErrorExt(int reqCode, MtopResponse response, Object paramObject, ServiceNameHolder serviceHolder) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(reqCode), response, paramObject, serviceHolder});
            } else {
                // The Ext callbacks go to the proxy with no stale check and leave the delayed
                // steps in place.
                if (proxyListener == null) {
                    return;
                }
                proxyListener.onErrorExt(reqCode, response, paramObject, serviceHolder);
            }
        }

        @Override
        public void onSystemErrorExt(int reqCode, MtopResponse response, Object paramObject, ServiceNameHolder serviceHolder) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onSystemErrorExt.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;Lcom/taobao/wireless/trade/mcart/sdk/co/service/a;)V", new Object[]{this, new Integer(reqCode), response, paramObject, serviceHolder});
            } else {
                if (proxyListener == null) {
                    return;
                }
                proxyListener.onSystemErrorExt(reqCode, response, paramObject, serviceHolder);
            }
        }

        @Override
        public void onSuccessExt(int reqCode, MtopResponse response, BaseOutDo parsedData, Object paramObject) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("onSuccessExt.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(reqCode), response, parsedData, paramObject});
            } else {
                if (proxyListener == null) {
                    return;
                }
                proxyListener.onSuccessExt(reqCode, response, parsedData, paramObject);
            }
        }

        @Override
        public void setRequestDebug(EmptyMarker requestDebug) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("setRequestDebug.(Ltb/gep;)V", new Object[]{this, requestDebug});
            } else {
                // Debug data is taken only by a listener that has not been superseded.
                if (proxyListener == null) {
                    return;
                }
                super.setRequestDebug(requestDebug);
            }
        }

        // 热修复调用父类方法的入口
        public static Object ipc$super(AyncCheckItemsListener listener, String methodName, Object... args)
                throws InstantReloadException {
            // Maps a hashed method name to the matching private super$ helper so the hook can
            // reach parent implementations; unknown names throw.
            switch (methodName.hashCode()) {
                case -743105213:
                    listener.super$onSystemError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
                    return null;
                case -662674828:
                    listener.super$onError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
                    return null;
                case -423708437:
                    listener.super$setRequestDebug((EmptyMarker) args[0]);
                    return null;
                case 2057952281:
                    listener.super$onSuccess(((Number) args[0]).intValue(), (MtopResponse) args[1], (BaseOutDo) args[2],
                            args[3]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/alibaba/android/cart/kit/module/CheckItemsAyncModule$AyncCheckItemsListener"));
            }
        }

        /**
         * Thin wrappers exist because the static ipc$super cannot call super directly on the
         * listener.
         */
        private void super$onSystemError(int reqCode, MtopResponse response, Object paramObject) {
            super.onSystemError(reqCode, response, paramObject);
        }

        private void super$onError(int reqCode, MtopResponse response, Object paramObject) {
            super.onError(reqCode, response, paramObject);
        }

        private void super$setRequestDebug(EmptyMarker requestDebug) {
            super.setRequestDebug(requestDebug);
        }

        private void super$onSuccess(int reqCode, MtopResponse response, BaseOutDo parsedData, Object paramObject) {
            super.onSuccess(reqCode, response, parsedData, paramObject);
        }
    }
}
