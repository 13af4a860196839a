/*
 * Runs a forced full cart query that re-checks a list of cart components, with a loading state for
 * the check-items scene shown until the server answers. startDR shows loading, then passes the
 * components to the cart engine for the engine's cart source, together with a CheckItemsListener
 * built for that same source. The listener hands each success, error or system error to the
 * module's trade listener when one is set. Both error paths record the response's return code and
 * message, clear discount info and rebuild areas, and all three callbacks dismiss the loading
 * state.
 */
package com.alibaba.android.cart.kit.module;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeCheckCartItemListener;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The type argument List<Component> is the parameter type of startDR.
 */
public class CheckItemsModule extends AbsCartModule<List<Component>> {
	
	public static final String TAG = "CheckItemsModule";

	public CheckItemsModule(AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartEngine,
                            CartTradeModuleListener cartTradeModuleListener) {
		super(cartEngine, cartTradeModuleListener);
	}
	
	@Override
	public void startDR(List<Component> extParam) {
		if (UserTrackManager.getNetListener(mEngine) != null) {
			UserTrackManager.getNetListener(mEngine);
		}

		// Loading is shown before the query starts, and each listener callback below dismisses
		// this same scene.
		showLoading(IACKSwitch.Scene.CHECK_ITEMS);

		// The query asks for all types and carries the engine's ttid, its cart source converted to
		// its mtop value, its scene and its division code (requested with false).
		CartEngine2.getInstance(mEngine.getCartFrom())
                .queryCartForced(CartQueryType.QUERYTYPE_ALL, extParam, new CheckItemsListener(mEngine.getCartFrom()), mContext,
                        CartGlobal.INSTANCE.getTtid(), mEngine.getCartFrom().convert2mtop().getValue(), mEngine.getScene(), mEngine.getDivisionCode(false), true);
	}

	/**
	 * Used by both error callbacks; discount info is cleared for this cart source first, so the
	 * area rebuild that follows runs without it.
	 */
	public void showDiscountCalcError() {
		LogFacade.logInfo(TAG, "showDiscountCalcError");
		CartRefresher.clearDiscountInfo(mEngine.getCartFrom());
		mEngine.buildAreas(4, true);
	}
	
	/**
	 * An inner, non-static class, so it reads the enclosing module's engine, trade listener and
	 * loading methods.
	 */
	@SuppressWarnings("rawtypes")
	public class CheckItemsListener extends TradeCheckCartItemListener {

		public CheckItemsListener(CartFrom paramCartFrom) {
			super(paramCartFrom);
		}

		@Override
		public void refreshFooterComponentInfo() {
			LogFacade.logInfo(TAG, "refreshFooterComponentInfo");
			// When mVenusManager is enabled, the footer is refreshed through CartRefresher instead
			// of the parent's default handling.
			if (mVenusManager.isEnabled()) {
				CartRefresher.refreshFooter(cartFrom);
			} else {
				super.refreshFooterComponentInfo();
			}
		}

		@Override
		public void onErrorExt(int actionType, MtopResponse mtopResponse, Object container, ServiceNameHolder holder) {
			if (mCartTradeModuleListener != null) {
				mCartTradeModuleListener.onErrorExt(actionType, mtopResponse, container, holder);
			}

			// The response is null-checked before its return code and message are read.
			if (mtopResponse != null && UserTrackManager.getNetListener(mEngine) != null) {
				UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
			}

			showDiscountCalcError();
			dismissLoading(IACKSwitch.Scene.CHECK_ITEMS);
		}

		@Override
		public void onSystemErrorExt(int actionType, MtopResponse mtopResponse, Object container, ServiceNameHolder holder) {
			if (mCartTradeModuleListener != null) {
				mCartTradeModuleListener.onSystemErrorExt(actionType, mtopResponse, container, holder);
			}

			if (mtopResponse != null && UserTrackManager.getNetListener(mEngine) != null) {
				UserTrackManager.getNetListener(mEngine).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
			}

			showDiscountCalcError();
			dismissLoading(IACKSwitch.Scene.CHECK_ITEMS);
		}

		@Override
		public void onSuccessExt(int actionType, MtopResponse mtopResponse, BaseOutDo abstractResponse, Object container) {
			// On success, null is passed as the last argument and discount info is left untouched.
			if (mCartTradeModuleListener != null) {
				mCartTradeModuleListener.onSuccessExt(actionType, mtopResponse, abstractResponse, container, null);
			}

			if (UserTrackManager.getNetListener(mEngine) != null) {
				UserTrackManager.getNetListener(mEngine);
			}

			dismissLoading(IACKSwitch.Scene.CHECK_ITEMS);
		}
	}
}
