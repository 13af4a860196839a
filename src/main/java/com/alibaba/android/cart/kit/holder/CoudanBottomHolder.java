package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItemMeta;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopInfo;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import app.media.BizDataComponent;
import app.media.CornerDrawables;
import app.media.DisplayUtils4;
import app.media.ImageUtils;
import app.media.TtidUtils;
import app.media.ViewIdBinder;

/**
 * Shows the bottom row of a shop group in the cart: a promotion line, an optional shop icon and a
 * gather-order button that opens a URL. The engine calls onCreateView, then onViewCreated to look
 * up the views, then onBind, which hands the component to bindComponent. bindComponent fills the
 * text and icon, stores actionUrl, and sets or clears the click listener. The listener reads
 * actionUrl, the bound component and cartFrom, which the constructor takes from the engine. From
 * these it builds the target URL, opens it and logs a click event.
 */
public class CoudanBottomHolder extends CartViewHolder<View, BizDataComponent> {
    public static final ViewFactory<View, BizDataComponent, CoudanBottomHolder> FACTORY = new ViewFactory<View, BizDataComponent, CoudanBottomHolder>() {
        @Override
        public CoudanBottomHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new CoudanBottomHolder(context, engine, BizDataComponent.class);
        }
    };

    /**
     * The last bound component; the click listener reads its shop data when the row is tapped.
     */
    public BizDataComponent component = null;
    public View coudanView;
    public ImageView iconView;
    public TextView promotionText;
    public View gatherOrderButton;
    public TextView nextTitle;
    public TextView arrowView;
    /**
     * Target URL chosen in bindComponent, reset to null on each non-null bind and read later by
     * the click listener.
     */
    private String actionUrl;

    private CartFrom cartFrom;

    @Override
    public void onBind(BizDataComponent data) {
        bindComponent(data);
    }

    public CoudanBottomHolder(@NonNull Context context, AbsCartEngine engine, Class componentClass) {
        super(context, engine, componentClass, CoudanBottomHolder.class);
        // Taken once from the engine; it picks the CartEngine2 instance on click and decides
        // whether the no-URL exposure event is sent.
        cartFrom = engine.getCartFrom();
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_listview_item_bundlebottom, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        iconView = (ImageView) mRootView.findViewById(R.id.image_view_icon);
        coudanView = mRootView.findViewById(R.id.rl_coudan_view);
        promotionText = (TextView) mRootView.findViewById(R.id.textview_promotion);
        gatherOrderButton = mRootView.findViewById(R.id.button_gather_order);
        // The title and arrow are looked up inside the gather-order button, so the button must be
        // found first or these calls throw.
        nextTitle = (TextView) gatherOrderButton.findViewById(R.id.tv_next_title);
        arrowView = (TextView) gatherOrderButton.findViewById(R.id.icon_arrow);
    }

    @Override
    public void onApplyStyle() {
        ViewIdBinder.applyStyle(coudanView, "bundleBottom_coudanView");
        ViewIdBinder.applyStyle(promotionText, "bundleBottom_textviewPromotion");
        ViewIdBinder.applyStyle(nextTitle, "bundleBottom_next");
        ViewIdBinder.applyStyle(arrowView, "bundleBottom_next");
        ViewIdBinder.applyStyle(gatherOrderButton, "bundleBottom_buttonGatherOrder");
    }

    /**
     * The arrow keeps the default light black when no next title is shown, and takes the styled
     * color only when one is.
     */
    private void updateArrowColor(boolean hasLabel) {
        int defaultColorInt = mContext.getResources().getColor(R.color.ack_G_black_light_5);
        int colorInt = defaultColorInt;
        if (hasLabel) {
            // styled text color, falling back to orange
            colorInt = DisplayUtils4.parseColor(ViewIdBinder.getStyleValue("bundleBottom_next", "textColor"),
                    mContext.getResources().getColor(R.color.ack_orange_1));
        }
        if (arrowView != null) {
            arrowView.setTextColor(colorInt);
        }
    }

    public void bindComponent(BizDataComponent component) {
        this.component = component;
        // A null component hides the whole row and returns before any other view is touched.
        if (this.component == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        // Cleared first so a recycled holder does not keep the previous row's URL when the new
        // shop info has none.
        actionUrl = null;
        // Rounded bottom corners are applied only for the BOTTOM corner type, using the radius for
        // the current cart source.
        if (component.getCornerType() == Component.CornerType.BOTTOM) {
            CornerDrawables.applyCornerBackground(coudanView, -1, Component.CornerType.BOTTOM,
                    CornerDrawables.getCornerRadius(mEngine.getCartFrom()));
        }

        ShopComponent shopComp = component.getShopBiz();
        ShopInfo shopInfo = null;
        if (shopComp != null) {
            shopInfo = shopComp.getShopInfo();
            // The button is tagged with the shop id, so shop id 42 gives the tag shopid=42.
            gatherOrderButton.setTag("shopid=" + shopComp.getShopId());
        }
        PromotionComponent item = component.getItemBiz();
        boolean useSecondBtn = false;
        // Text priority is the shop promotion text, then the shop sub text, then hidden; only the
        // promotion text sets useSecondBtn. Without shop info, the item's first tag is shown after
        // formatting by TtidUtils.
        if (shopInfo != null) {
            promotionText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(shopInfo.getPromotionText())) {
                promotionText.setText(shopInfo.getPromotionText());
                useSecondBtn = true;
            } else {
                if (!TextUtils.isEmpty(shopInfo.getSubText())) {
                    promotionText.setText(shopInfo.getSubText());
                } else {
                    promotionText.setVisibility(View.GONE);
                }
            }
        } else if (item != null && item.getTagList() != null && item.getTagList().size() > 0) {
            String tag = item.getTagList().get(0);
            promotionText.setText(TtidUtils.format(tag));
            promotionText.setVisibility(View.VISIBLE);
        } else {
            promotionText.setVisibility(View.GONE);
        }

        if (shopInfo != null) {
            String icon = shopInfo.getIconUrl();
            if (!TextUtils.isEmpty(icon)) {
                iconView.setVisibility(View.VISIBLE);
                ImageUtils.loadImageKeepRatio(iconView, icon);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // For example, a non-empty promotion text makes useSecondBtn true, so the second
            // action URL is used; otherwise the plain action URL is used.
            if (useSecondBtn) {
                actionUrl = shopInfo.getSecondActionUrl();
            } else {
                actionUrl = shopInfo.getActionUrl();
            }

            // Only a non-empty URL gets the listener and a visible button; otherwise the listener
            // is removed and the button hidden. Each branch logs an exposure event with a
            // different sign value.
            if (!TextUtils.isEmpty(actionUrl)) {
                coudanView.setOnClickListener(coudanClickListener);
                String nextTip = shopInfo.getNextTitle();
                if (!TextUtils.isEmpty(nextTip)) {
                    nextTitle.setText(nextTip);
                } else {
                    nextTitle.setText("");
                }
                updateArrowColor(!TextUtils.isEmpty(nextTip));
                gatherOrderButton.setVisibility(View.VISIBLE);

                // Here exposure is skipped for TSM native engines, while the else branch instead
                // compares cartFrom with the two TSM native sources.
                if(!mEngine.isTsmNative()) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_COUDAN_EXPOSURE)
                            .withParam(shopComp).withParamEntry("sign", "_Show-poolorder").build());
                }

            } else {
                coudanView.setOnClickListener(null);
                gatherOrderButton.setVisibility(View.GONE);
                if (cartFrom != CartFrom.TSM_NATIVE_TAOBAO && cartFrom != CartFrom.TSM_NATIVE_TMALL) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_COUDAN_EXPOSURE)
                            .withParam(shopComp).withParamEntry("sign", "_Show-discount").build());
                }
            }
        } else {
            // Without shop info, neither the button nor the icon is shown.
            gatherOrderButton.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);

        }
        // Shown last so that a row hidden by an earlier null bind becomes visible again.
        mRootView.setVisibility(View.VISIBLE);
    }

    private final View.OnClickListener coudanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The button is visible only when bindComponent found a non-empty actionUrl, so its
            // visibility gates the click.
            if (gatherOrderButton.getVisibility() != View.VISIBLE) {
                return;
            }
            int id = v.getId();
            if (id == R.id.rl_coudan_view) {
                // action url followed by the shop's order parameters
                StringBuilder sb = new StringBuilder();
                sb.append(CoudanBottomHolder.this.actionUrl);

                // Without a shop component the click ends before any navigation or tracking.
                ShopComponent shopComponent = component.getShopBiz();
                if (null == shopComponent) {
                    return;
                }
                CartEngine2 engine = CartEngine2.getInstance(cartFrom);
                // Builds the request meta for the shop from the engine of the current cart source;
                // a null result ends the click without navigating or tracking.
                CartItemMeta itemMeta = engine.buildRequest(shopComponent);
                if (itemMeta == null) {
                    return;
                }
                // Parameters are joined with & if the URL already has a query, else a query is
                // started: a?x=1 becomes a?x=1&seller_id=..., while a becomes a?seller_id=....
                sb.append(sb.indexOf("?") >= 0 ? "&" : "?");
                // All four parameter values come from the CartItemMeta built for this shop.
                sb.append("seller_id=").append(itemMeta.getTimestamp()).
                        append("&aucs=").append(itemMeta.getLabel()).
                        append("&fee=").append(itemMeta.getItemId()).
                        append("&weight=").append(itemMeta.getSkuId());

                // The shop sub text is added only when non-empty, and it is URI-encoded so spaces
                // and symbols do not break the query.
                if (null != component && null != component.getShopBiz() && null != component.getShopBiz().getShopInfo()
                        && !TextUtils.isEmpty(component.getShopBiz().getShopInfo().getSubText())) {
                    sb.append("&message=").append(Uri.encode(component.getShopBiz().getShopInfo().getSubText()));
                }

                String url = sb.toString();
                // Opened for result with REQUEST_CODE_TO_COUDAN, so the returning result can be
                // matched to this gather-order navigation.
                ACKNavigatorFacade.openUrlForResult(mContext, url, RequestCodes.REQUEST_CODE_TO_COUDAN, null);
                // The click event key depends on whether the engine is TSM native; both events
                // carry the shop component and the final URL.
                if (mEngine.isTsmNative()) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_TSM_COUDAN_CLICK)
                            .withParam(shopComponent).withParamEntry("url", url).build());
                } else {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOP_COUDAN_CLICK)
                            .withParam(shopComponent).withParamEntry("url", url).build());
                }
            }
        }
    };
}
