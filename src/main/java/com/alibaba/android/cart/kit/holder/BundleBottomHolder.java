/*
 * Renders the bundle footer row of the cart list: a prompt text, an optional icon and a coudan
 * entry that opens a URL built from the shop's request metrics when tapped. The factory creates
 * the holder, onCreateView inflates the layout, onViewCreated caches the child views, onApplyStyle
 * registers them for config styling, and onBind forwards to bindComponent. bindComponent stores
 * the component and the chosen coudanUrl in fields that the click listener reads later, so a tap
 * acts on the most recently bound data. Exposure events are tracked while binding, and click
 * events are tracked on a tap.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CoudanInfo;
import com.taobao.wireless.trade.mcart.sdk.co.biz.Metrics;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import app.core.BizDataComponent;
import app.core.CartConfigLookup;
import app.core.CartViewHelper;
import app.core.ColorParser;
import app.core.ImageLoaderHelper;
import app.core.StringUtils5;

/******************************************************************************
 * 说明：套装凑单提示
 * 注意事项：当提示为空时，提示信息不展现；
 ******************************************************************************/
public class BundleBottomHolder extends CartViewHolder<View, BizDataComponent> {
	/**
	 * Taken once from the engine in the constructor, so the engine must be non-null; it selects
	 * the CartEngine2 instance on click and suppresses discount exposure tracking for the two
	 * native TSM sources.
	 */
	private CartFrom cartFrom;

	/**
	 * Holder 的工厂类, 用来创建 Holder
	 */
	public static final ViewFactory<View, BizDataComponent, BundleBottomHolder> FACTORY = new ViewFactory() {
		@Override
		public CartViewHolder create(Context context, AbsCartEngine engine) {
			return createHolder(context, engine);
		}

		public BundleBottomHolder createView(Context context, AbsCartEngine<?, ? extends ViewBinder<?>> engine) {
			// Declares BizDataComponent as the data class that this holder binds.
			return new BundleBottomHolder(context, engine, BizDataComponent.class);
		}
	};

	/**
	 * The last component passed to bindComponent, or null after a null bind; the click listener
	 * reads the shop data from it.
	 */
	public BizDataComponent component = null;

	public ImageView iconView;//图标

	public TextView promotionView;//提示

	public View coudanView;//凑单

	public View gatherOrderButton; // 去凑单按钮

	public TextView nextTitleView; // 提示活动文案

	public TextView arrowView; // 提示箭头

	/**
	 * Cleared on every non-null bind and set only when coudanInfo exists, so a recycled holder
	 * never keeps the URL from an earlier row.
	 */
	private String coudanUrl;

	@Override
	public void onBind(BizDataComponent data) {
		bindComponent((BizDataComponent) data);
	}

	public BundleBottomHolder(@NonNull Context context, AbsCartEngine engine, Class dataClazz) {
		super(context, engine, dataClazz, BundleBottomHolder.class);
		cartFrom = engine.getCartFrom();
	}

	@Override
	public View onCreateView(@Nullable ViewGroup parent) {
		return mLayoutInflater.inflate(R.layout.ack_listview_item_bundlebottom, parent, false);
	}

	@Override
	public void onViewCreated(@NonNull View view) {
		iconView = (ImageView) mRootView.findViewById(R.id.image_view_icon);
		coudanView = mRootView.findViewById(R.id.rl_coudan_view);
		promotionView = (TextView) mRootView.findViewById(R.id.textview_promotion);
		gatherOrderButton = mRootView.findViewById(R.id.button_gather_order);

		// Both views are looked up inside gatherOrderButton, so hiding that button also hides the
		// next title and the arrow.
		nextTitleView = (TextView) gatherOrderButton.findViewById(R.id.tv_next_title);
		arrowView = (TextView) gatherOrderButton.findViewById(R.id.icon_arrow);
	}

	@Override
	public void onApplyStyle() {
		// nextTitleView and arrowView share the key "bundleBottom_next", which updateArrowColor
		// also reads for its textColor.
		CartConfigLookup.exposeView(coudanView, "bundleBottom_coudanView");// iconView 不是这个key
		CartConfigLookup.exposeView(promotionView, "bundleBottom_textviewPromotion");
		CartConfigLookup.exposeView(nextTitleView, "bundleBottom_next");
		CartConfigLookup.exposeView(arrowView, "bundleBottom_next");
		CartConfigLookup.exposeView(gatherOrderButton, "bundleBottom_buttonGatherOrder");
	}

    /**
     * Without a next title the arrow uses ack_G_black_light_5; with one it uses the configured
     * textColor for "bundleBottom_next", with ack_orange_1 passed as the parse fallback.
     */
    private void updateArrowColor(boolean hasNextTitle) {
        int color = mContext.getResources().getColor(R.color.ack_G_black_light_5);
        if (hasNextTitle) {
            color = ColorParser.parseColor(CartConfigLookup.getConfigValue("bundleBottom_next", "textColor"), mContext.getResources().getColor(R.color.ack_orange_1));
        }
        if (arrowView != null) {
            arrowView.setTextColor(color);
        }
    }

	public void bindComponent(final BizDataComponent component) {
		this.component = component;

		// A null component hides the whole row and leaves the other views as they were.
		if (this.component == null) {
			mRootView.setVisibility(View.GONE);
			return;
		}
		this.coudanUrl = null;
		if (component.getCorner() == Component.CornerType.BOTTOM){
			CartViewHelper.setCornerBackground(coudanView, Color.WHITE, Component.CornerType.BOTTOM, CartViewHelper.getDividerStyle(mEngine.getCartFrom()));
		}
		ShopComponent shopBiz = component.getShopBiz();
		CoudanInfo coudanInfo = null;
		if (shopBiz != null) {
			coudanInfo = shopBiz.getCoudanInfo();
			// For example, a shop id of 123 stores the tag "shopid=123" on the button.
			String gatherOrderButtonInfo = "shopid=" + shopBiz.getShopId();
			gatherOrderButton.setTag(gatherOrderButtonInfo);
		}

        PromotionComponent itemBiz = component.getItemBiz();
		boolean isTextPrimary = false;
		// Prompt priority is textPrimary, then textSecondary, then hidden; isTextPrimary records
		// which text was chosen so that the URL picked below matches it. Without coudanInfo, the
		// first item title is shown instead, so titles ["A","B"] show "A".
		if (coudanInfo != null) {
			promotionView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(coudanInfo.getTextPrimary())) {
				promotionView.setText(coudanInfo.getTextPrimary());
				isTextPrimary = true;
			} else if (!TextUtils.isEmpty(coudanInfo.getTextSecondary())) {
				promotionView.setText(coudanInfo.getTextSecondary());
			} else {
				promotionView.setVisibility(View.GONE);
			}
		} else if(itemBiz != null && itemBiz.getTitles() != null && itemBiz.getTitles().size() > 0) {
			String text = itemBiz.getTitles().get(0);
			promotionView.setText(StringUtils5.nullToEmpty(text));
			promotionView.setVisibility(View.VISIBLE);
		} else {
			promotionView.setVisibility(View.GONE);
		}
		if (coudanInfo != null) {
			// 图标
			String iconUrl = coudanInfo.getIconUrl();
			if (!TextUtils.isEmpty(iconUrl)) {
				iconView.setVisibility(View.VISIBLE);
				ImageLoaderHelper.load(iconView, iconUrl);
			} else {
				iconView.setVisibility(View.GONE);
			}
			// The primary text pairs with altUrl; the secondary text, or no text at all, pairs
			// with url.
			if(isTextPrimary) {
				coudanUrl = coudanInfo.getAltUrl();
			}else {
				coudanUrl = coudanInfo.getUrl();
			}
			// 凑单链接
			if (!TextUtils.isEmpty(coudanUrl)) {
				// The listener goes on coudanView, not on the button; the button's visibility only
				// acts as a guard inside the listener.
				coudanView.setOnClickListener(clickListener);
				boolean hasNextTitle = false;
				String nextTitle = coudanInfo.getNextTitle();
				if (!TextUtils.isEmpty(nextTitle)) {
					hasNextTitle = true;
					nextTitleView.setText(nextTitle);
				} else {
					// Cleared explicitly because the holder is reused, and an old next title would
					// otherwise remain.
					nextTitleView.setText("");
				}
				updateArrowColor(hasNextTitle);
				gatherOrderButton.setVisibility(View.VISIBLE);
				// Pool-order exposure is tracked with sign "_Show-poolorder" unless the engine is
				// native TSM.
				if(!mEngine.isNativeTsm()) {
					CartTrackManager.track(TrackEvent.EventBuilder
							.create(mEngine, UserTrackKey.UT_SHOP_COUDAN_EXPOSURE).setParam(shopBiz).putExtra("sign", "_Show-poolorder").build());
				}
			} else {
				// 凑单链接为空，不再显示凑单入口
				coudanView.setOnClickListener(null);
				// A hidden button also makes any tap fail the listener's visibility check.
				gatherOrderButton.setVisibility(View.GONE);
				// The empty branch skips tracking for native TSM sources; every other source
				// reports a discount exposure with sign "_Show-discount".
				if(cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TSM_NATIVE_TMALL) {//原生购物车不上报此打点
				} else {
					CartTrackManager.track(TrackEvent.EventBuilder
							.create(mEngine, UserTrackKey.UT_SHOP_COUDAN_EXPOSURE).setParam(shopBiz).putExtra("sign", "_Show-discount").build());
				}
			}
		} else {
			// Without coudanInfo, the icon and the button are hidden, while the promotion text may
			// still show an item title.
			gatherOrderButton.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
		}

		// Reached for every non-null component, even when the prompt, the icon and the button are
		// all hidden.
		mRootView.setVisibility(View.VISIBLE);
	}

	/**
	 * 凑单点击事件
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Acts only while the button is visible, which means a non-empty coudanUrl was bound,
			// and only when the tap came from coudanView.
			if (gatherOrderButton.getVisibility() == View.VISIBLE && v.getId() == R.id.rl_coudan_view) {
				StringBuilder builder = new StringBuilder();
				// Query parameters follow coudanUrl after a "?" (or "&" when it already has a query).
				// The result looks like coudanUrl + "?" +
				// "seller_id=<min>&aucs=<max>&fee=<count>&weight=<label>".
				builder.append(coudanUrl);
				ShopComponent shopComponent = component.getShopBiz();
				if (shopComponent != null) {
					// When the shop or the metrics are missing, the tap does nothing: no
					// navigation and no tracking.
					Metrics metrics = CartEngine2.getInstance(cartFrom).buildRequest(shopComponent);
					if (metrics != null) {
						// If coudanUrl contains no "?", the parameters start with "?"; if it
						// already contains one, they start with "&".
						builder.append(builder.indexOf("?") >= 0 ? "&" : "?");
						builder.append("seller_id=").append(metrics.getMinValue());
						builder.append("&aucs=").append(metrics.getMaxValue());
						builder.append("&fee=").append(metrics.getCount());
						builder.append("&weight=").append(metrics.getLabel());
						// The message is added whenever the shop's coudanInfo has non-empty
						// secondary text, even if the primary text was displayed, and it is
						// URI-encoded.
						if (component != null && null != component.getShopBiz() && component.getShopBiz().getCoudanInfo() != null && !TextUtils.isEmpty(component.getShopBiz().getCoudanInfo().getTextSecondary())) {
							builder.append("&message=").append(Uri.encode(component.getShopBiz().getCoudanInfo().getTextSecondary()));
						}

						String url = builder.toString();
						// Opened with REQUEST_CODE_TO_COUDAN so that the result can be matched
						// when the page returns.
						ACKNavigatorFacade.openUrlForResult(mContext, url, RequestCodes.REQUEST_CODE_TO_COUDAN, null);

						// The click key depends on the engine: UT_TSM_COUDAN_CLICK for native TSM,
						// otherwise UT_SHOP_COUDAN_CLICK, and both carry the final URL.
						if(mEngine.isNativeTsm()) {
							CartTrackManager.track(TrackEvent.EventBuilder
									.create(mEngine, UserTrackKey.UT_TSM_COUDAN_CLICK).setParam(shopComponent).putExtra("url", url).build());
						} else {
							CartTrackManager.track(TrackEvent.EventBuilder
									.create(mEngine, UserTrackKey.UT_SHOP_COUDAN_CLICK).setParam(shopComponent).putExtra("url", url).build());
						}
					}
				}
			}
		}
	};
}
