/*
 * Shows a folding bar with a title and an optional subtitle; tapping it asks the cart to unfold
 * the folded content. bindFoldingBar stores the component in foldData and fills in the texts. The
 * click listener first checks the base class's bound mData for isUnfoldable, then tracks an unfold
 * event and posts EVENT_BIZ_CROSS_SHOP_UNFOLD with foldData. In cross-shop carts, the tracking
 * event also carries the activity's promotionBusinessId as Source.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableComponent;
import com.taobao.wireless.trade.mcart.sdk.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import app.core.CartEventType;
import app.core.CrossShopParamsProvider;

/******************************************************************************
 * 说明：折叠栏，点击后展开
 ******************************************************************************/
public class FoldingBarHolder extends CartViewHolder<View, FoldableComponent> {

	/**
	 * Holder 的工厂类, 用来创建 Holder
	 */
	public static final ViewFactory<View, FoldableComponent, FoldingBarHolder> FACTORY = new ViewFactory() {
		@Override
		public CartViewHolder create(Context context, AbsCartEngine engine) {
			return createHolder(context, engine);
		}

		public FoldingBarHolder createView(Context context, AbsCartEngine<?, ? extends ViewBinder<?>> engine) {
			// Declares FoldableComponent as the data class that this holder binds.
			return new FoldingBarHolder(context, engine, FoldableComponent.class);
		}
	};

	/**
	 * Holds the last non-null component bound, because a null bind returns before this field is
	 * assigned.
	 */
	public FoldableComponent foldData;
	public View unfoldView;//展开
	public TextView moreText;//提示
	public TextView nextTitleTextView; // 提示活动文案
	public View unfoldTextContainer;

	@Override
	public void onBind(FoldableComponent data) {
		bindFoldingBar((FoldableComponent) data);
	}

	public FoldingBarHolder(@NonNull Context context, AbsCartEngine engine, Class dataClazz) {
		// Unlike the other holders, this one calls the base constructor without passing its own
		// class.
		super(context, engine, dataClazz);
	}

	@Override
	public View onCreateView(@Nullable ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.ack_list_item_folding_bar, parent, false);
	}

	@Override
	public void onViewCreated(@NonNull View view) {
		unfoldView = getView().findViewById(R.id.ll_unfold_view);
		moreText = (TextView) getView().findViewById(R.id.text_view_more);//提示
		nextTitleTextView = (TextView) getView().findViewById(R.id.tv_next_title);; // 提示

		unfoldTextContainer = getView().findViewById(R.id.ll_unfold_text_container);
		// Only the outer unfold view receives the listener; the text views get none.
		unfoldView.setOnClickListener(clickListener);
	}

	public void bindFoldingBar(FoldableComponent unfoldData) {
		if (null == unfoldData) {
			this.getView().setVisibility(View.GONE);
			return;
		}
		foldData = unfoldData;

		CharSequence title = unfoldData.getTitle();
		if (StringUtils2.isBlank(title)) {
			// A blank title, for example "  ", is shown as a single space rather than as empty
			// text.
			title = " ";//将""改为" "
		}
		moreText.setText(title);//提示


		CharSequence nextText = unfoldData.getSubtitle();
		// A blank subtitle hides the whole text container, not just the subtitle view.
		if (!StringUtils2.isBlank(nextText)) {
			nextTitleTextView.setText(nextText);
			unfoldTextContainer.setVisibility(View.VISIBLE);
		} else {
			unfoldTextContainer.setVisibility(View.GONE);
		}
		this.getView().setVisibility(View.VISIBLE);
	}

	/**
	 * 展开事件
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Acts only while the bar is visible and only for taps on the unfold view.
			if (getView().getVisibility() == View.VISIBLE && v.getId() == R.id.ll_unfold_view) {
				// A null mData, or one that is not unfoldable, ends the tap with no tracking and
				// no event.
				if (mData == null || ( !((FoldableComponent) mData).isUnfoldable() )) {
					return;
				}
				HashMap map = new HashMap();
				// When the service is absent, or the cart is not cross-shop, the map stays empty
				// and no Source is sent.
				CrossShopParamsProvider crossShopParamsProvider = (CrossShopParamsProvider) mEngine.getService(CrossShopParamsProvider.class);
				if(crossShopParamsProvider != null && crossShopParamsProvider.isCrossCart()) {
					Map<String, String> params = crossShopParamsProvider.getActivityParams(mEngine.getActivity());
					// Source becomes promotionBusinessId, or " " when the params are null or lack
					// that key.
					map.put("Source", params != null && params.get("promotionBusinessId") != null ? params.get("promotionBusinessId") : " ");
				}
				//展开监控打点
				CartTrackManager.track(TrackEvent.EventBuilder
						.create(mEngine, UserTrackKey.UC_CROSS_SHOP_UNFOLD_BAR).setParam(foldData).putAllExtras(map).build());
				//展开事件
				mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEventType.EVENT_BIZ_CROSS_SHOP_UNFOLD, mEngine).setParam(foldData).build());
			}
		}
	};

}
