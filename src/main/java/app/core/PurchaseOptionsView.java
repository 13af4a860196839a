/*
 * Builds and drives a row of purchase-option buttons plus an introduce banner inside a supplied
 * parent view. The constructor inflates the layout once and looks up the child views;
 * bindBuyPattern then rebuilds one button per buy type, selects the preselected type, and fills
 * the banner from the controller's selected type. selectButton keeps the buttons' selected flags
 * in step with the presenter's biz type and switches the banner through setBannerVisible.
 * bindIntroduce fills the banner's text, icon and click target but never makes the banner
 * container visible itself; that is left to setBannerVisible.
 */
package app.core;

import app.media.AdapterHub;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode.SkuBuy;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode.SkuBuy.BuyPattern;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.SkuActionListener;
import com.taobao.tao.sku.view.base.BaseSkuView;
import com.taobao.tao.sku.view.base.VisibilityControl;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

import java.util.ArrayList;

public class PurchaseOptionsView extends BaseSkuView<ViewActionView> implements VisibilityControl {
	private ViewGroup parentView;
	private AutoWrapLineLayout optionsFlow;
	private RelativeLayout bannerContainer;
	private DetailImageView bannerIcon;
	private TIconFontTextView bannerArrow;
	private TextView bannerWriting;
	private TextView bannerLinkWriting;
	private ArrayList<PurchaseOptionButton> buttons = new ArrayList<>();
	private SkuBuy skuBuy;
	private LinearLayout rootView;
	private TextView titleView;
	private SkuComponentManager presenter;

	public PurchaseOptionsView(Context context, ViewGroup parentView, SkuComponentManager presenter) {
		this.parentView = parentView;
		this.presenter = presenter;
		initViews();
	}

	/**
	 * Hides the whole parent view and stops if there is no buy pattern, no types, or the option is
	 * turned off in the presenter's config. Otherwise it rebuilds every button from scratch.
	 */
	public void bindBuyPattern(SkuBuy skuBuy) {
		this.skuBuy = skuBuy;
		if(skuBuy == null || skuBuy.buyPattern == null || skuBuy.buyPattern.types == null
				|| !presenter.getConfig().purchaseOptionsEnabled) {
			getView().setVisibility(View.GONE);
			return;
		}
		if (optionsFlow != null) {
			optionsFlow.removeAllViews();
		}

		if(titleView != null && !TextUtils.isEmpty(skuBuy.buyPattern.title)) {
			titleView.setText(skuBuy.buyPattern.title);
		}

		BuyPattern.BuyType bizItem;
		PurchaseOptionButton bizView;
		// Falls back to "normal" when no type is marked selected. If several types are marked
		// selected, the last one wins; for example, types [a (selected), b (selected)] leave "b".
		String defaultBizType = "normal";

		buttons.clear();
		for (int i = 0; i < skuBuy.buyPattern.types.size(); i++) {
			bizItem = skuBuy.buyPattern.types.get(i);
			// Null entries are skipped, but the index still advances, so the margins in
			// createButton are keyed by list position rather than by button count.
			if(bizItem == null) {
				continue;
			}

			defaultBizType = bizItem.selected ? bizItem.bizId : defaultBizType;
			bizView = createButton(i, bizItem);
			optionsFlow.addView(bizView);
			buttons.add(bizView);
		}

		for(PurchaseOptionButton button : buttons) {
			if(defaultBizType.equals(button.getBizType())) {
				// the presenter has no selectButton; the selection is this view's own
				selectButton(button);
			}
		}

		// This runs after selectButton, so an absent introduce hides the banner even when
		// selectButton has just shown it.
		if(model instanceof PurchaseWayPresenter && ((PurchaseWayPresenter) model).getController() != null) {
			BuyPattern.BuyType type = ((PurchaseWayPresenter) model).getController().getSelectedBuyType();
			if(type != null) {
				BuyPattern.BuyType.Introduce introduce = type.introduce;
				bindIntroduce(introduce);
			}
		}
	}

	/**
	 * The layout is inflated and added only while rootView is null. The lookups below search the
	 * whole parent view, so the ids must be unique within it.
	 */
	private void initViews() {
		if(rootView == null) {
			rootView = (LinearLayout)LayoutInflater.from(parentView.getContext()).inflate(R.layout.taosku_purchase_options_view, parentView, false);
			parentView.addView(rootView);
		}

		optionsFlow = (AutoWrapLineLayout) parentView.findViewById(R.id.sku_purchase_options_flow_layout);
		bannerContainer = (RelativeLayout) parentView.findViewById(R.id.sku_purchase_options_banner_container);
		bannerIcon = (DetailImageView) parentView.findViewById(R.id.img_sku_purchase_options_banner_icon);
		bannerLinkWriting = (TextView) parentView.findViewById(R.id.tv_sku_purchase_options_banner_linkWriting);
		bannerWriting = (TextView) parentView.findViewById(R.id.tv_sku_purchase_options_banner_writing);
		titleView = (TextView)parentView.findViewById(R.id.sku_purchase_options_title);
		bannerArrow = (TIconFontTextView)parentView.findViewById(R.id.tv_sku_purchase_options_banner_linkWriting_arrow);
		optionsFlow.removeAllViews();
		parentView.setVisibility(View.VISIBLE);
		// The banner starts hidden until a selection or an introduce decides otherwise.
		bannerContainer.setVisibility(View.GONE);
	}

	private PurchaseOptionButton createButton(int index, BuyPattern.BuyType buyType) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				DisplayUtils4.dp2px(30));
		// The first button has no left margin and a 6 dp right margin; later buttons get 6 dp on
		// the left and 3 dp on the right. All buttons are 30 dp high.
		if (0 == index) {
			layoutParams.setMargins(DisplayUtils4.dp2px(0), DisplayUtils4.dp2px(2),
					DisplayUtils4.dp2px(6), DisplayUtils4.dp2px(4));
		} else {
			layoutParams.setMargins(DisplayUtils4.dp2px(6), DisplayUtils4.dp2px(2),
					DisplayUtils4.dp2px(3), DisplayUtils4.dp2px(4));
		}
		PurchaseOptionButton button = new PurchaseOptionButton(getView().getContext());
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils4.dp2px(12));
		// Horizontal padding is 28 raw pixels, not dp, so it changes with screen density.
		button.setPadding(28, DisplayUtils4.dp2px(0), 28, DisplayUtils4.dp2px(0));
		button.setMaxEms(10);
		button.setGravity(Gravity.CENTER);
		button.setSingleLine();
		button.bindPurchaseOptionData(buyType);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click only forwards the view to the presenter and records tracking. The
				// selected state changes only when selectButton is called.
				if(model instanceof PurchaseWayPresenter) {
					model.attachView(v);
					((PurchaseWayPresenter)model).trackPurchaseWayClick();
				}
			}
		});
		button.setLayoutParams(layoutParams);
		return button;
	}

	public void selectButton(PurchaseOptionButton button) {
		// Does nothing while the parent has no children, for a null button, or for a button
		// without a biz type.
		if (null == parentView || parentView.getChildCount() <= 0||button==null) {
			return;
		}
		if(TextUtils.isEmpty(button.getBizType())) {
			return;
		}

		PurchaseOptionButton tButton;
		for (int i = 0; i < buttons.size();i++) {
			tButton = buttons.get(i);
			if(tButton == null) {
				continue;
			}
			// Buttons are matched by biz type rather than by identity, so duplicates of the same
			// type are all marked selected, and the presenter's setBizType runs once per match.
			if (button.getBizType().equals(tButton.getBizType())) {
				tButton.setSelected(true);
				if(model instanceof PurchaseWayPresenter) {
					((PurchaseWayPresenter) model).setBizType(tButton.getBizType());
				}
			} else {
				tButton.setSelected(false);
			}
		}

		updateBanner(button);
	}

	@Override
	public View getView() {
		return parentView;
	}

	public SkuActionListener getNavigator() {
		return navigator;
	}

	/**
	 * 改变按钮选中的状态后判断是否要刷新底部的浮层
	 */
	private void updateBanner(PurchaseOptionButton button) {
		boolean isBannerVisible = false;
		// Selecting "normal" passes true, which setBannerVisible turns into a hidden banner; any
		// other type shows it.
		if ("normal".equals(button.getBizType())) {
			isBannerVisible = true;
		} else {
			isBannerVisible = false;
		}
		setBannerVisible(isBannerVisible);
	}

	public void bindIntroduce(final BuyPattern.BuyType.Introduce introduce) {
		// A null introduce only hides the banner container; the rest of the banner keeps its
		// earlier contents.
		if(introduce == null) {
			if(bannerContainer != null) {
				bannerContainer.setVisibility(View.GONE);
			}
			return;
		}

		String iconUrl = introduce.icon;
		String title = introduce.name;
		final String onClickUrl = introduce.linkUrl;
		String tips = introduce.writing;

		// Each banner part is shown or hidden according to the content of this introduce.
		if(bannerIcon != null) {
			// The icon, link text and arrow appear or disappear together, depending only on
			// whether an icon URL is present.
			if(!TextUtils.isEmpty(iconUrl)) {
				AdapterHub.getPrimaryAdapter().loadImage(iconUrl, bannerIcon, null);
				bannerIcon.setVisibility(View.VISIBLE);
				if(bannerLinkWriting != null) {
					bannerLinkWriting.setVisibility(View.VISIBLE);
				}
				if(bannerArrow != null) {
					bannerArrow.setVisibility(View.VISIBLE);
				}
			} else {
				bannerIcon.setVisibility(View.GONE);
				if(bannerLinkWriting != null) {
					bannerLinkWriting.setVisibility(View.GONE);
				}
				if(bannerArrow != null) {
					bannerArrow.setVisibility(View.GONE);
				}
			}
		}

		// An empty name leaves the previous link text in place.
		if(bannerLinkWriting != null && !TextUtils.isEmpty(title)) {
			bannerLinkWriting.setText(title);
		}

		if(bannerWriting != null) {
			if(!TextUtils.isEmpty(tips)) {
				bannerWriting.setText(tips);
				bannerWriting.setVisibility(View.VISIBLE);
			} else {
				bannerWriting.setVisibility(View.GONE);
			}
		}

		if(bannerContainer != null) {
			// The click handler is attached only when a link URL exists. It passes that URL to the
			// presenter together with the clicked view.
			if(!TextUtils.isEmpty(onClickUrl)) {
				bannerContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (model != null) {
							model.attachViewWithLabel(v, onClickUrl);
						}
					}
				});
			}
		}
	}

	public void setBannerVisible(boolean visible) {
		if(bannerContainer == null) {
			return;
		}
		// true hides the banner
		if (visible) {
			bannerContainer.setVisibility(View.GONE);
		} else {
			bannerContainer.setVisibility(View.VISIBLE);
		}
	}


}
