/*
 * Renders one cart row for an item that can no longer be bought, and handles what the user can do
 * with it. The view is inflated in onCreateView and its child views are cached in onViewCreated;
 * both must run before bindData, which reads those cached views. bindData fills in the image, the
 * action button, the reason and the title. It then shows either a discovery view or a find-similar
 * button. bindData also stores the component and its item, which later tap and long-press handling
 * reads to open the item page, post a show-similar event or post a delete event, each followed by
 * a tracking dispatch.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;

import app.media.DisplayUtils4;
import app.media.CartEvents;
import app.media.CartItemComponent;
import app.media.CartListBuilder;
import app.media.CornerDrawables;
import app.media.ImageLoader2;
import app.media.PlainCartItemComponent;
import app.media.SpmUtils;
import app.media.TtidUtils;
import app.media.ViewIdBinder;
import app.media.WidgetFactory;

import java.util.Locale;

public class InvalidGoodsHolder extends CartViewHolder<View, PlainCartItemComponent> implements View.OnClickListener, View.OnLongClickListener {


    public TextView titleView;
    public TextView reasonView;
    public ViewGroup iconLayout;
    public ViewGroup detailLayout;
    public ImageView iconView;
    public TextView similarButton;
    public Button invalidButton;
    public View bottomLine;
    public LinearLayout discoveryLayout;
    /**
     * Item taken from the last non-null component passed to bindData; it may be null when that
     * component has no business item, and the tap branch of onClick checks for that.
     */
    private CartItem goodsItem;
    /**
     * Set by bindData and read by onClick for the similar URL and by onLongClick for the delete
     * event payload.
     */
    private CartItemComponent component;

    /**
     * Each createView call builds a new holder bound to PlainCartItemComponent.
     */
    public static final ViewFactory<View, PlainCartItemComponent, InvalidGoodsHolder> FACTORY = new ViewFactory<View, PlainCartItemComponent, InvalidGoodsHolder>() {
        @Override
        public InvalidGoodsHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new InvalidGoodsHolder(context, engine, PlainCartItemComponent.class);
        }
    };

    public InvalidGoodsHolder(@NonNull Context context, AbsCartEngine engine, Class componentClass) {
        super(context, engine, componentClass, InvalidGoodsHolder.class);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_listview_item_invalid, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        bottomLine = mRootView.findViewById(R.id.view_bottom_line);
        titleView = (TextView) mRootView.findViewById(R.id.textview_goods_title);
        reasonView = (TextView) mRootView.findViewById(R.id.textview_invalid_reason);
        iconLayout = (ViewGroup) mRootView.findViewById(R.id.layout_icon);
        detailLayout = (ViewGroup) mRootView.findViewById(R.id.layout_goods_detail);
        iconView = (ImageView) mRootView.findViewById(R.id.imageview_goods_icon);
        similarButton = (TextView) mRootView.findViewById(R.id.button_invalid_similarity);
        discoveryLayout = (LinearLayout) mRootView.findViewById(R.id.discovery);
        invalidButton = (Button) mRootView.findViewById(R.id.button_invalid);
        // The root receives both taps and long presses; onClick only opens the detail page when
        // the tapped view's id is layout_root, so the inflated layout's root must carry that id.
        mRootView.setOnClickListener(this);
        mRootView.setOnLongClickListener(this);
    }

    public void bindData(PlainCartItemComponent component) {
        // A null component hides the whole row and returns early, leaving the previously stored
        // component and item unchanged.
        if(component == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);

        this.component = component;

        // The background is only repainted when a corner type is set; with NONE the view keeps
        // whatever background it already has.
        if (component.getCornerType() != Component.CornerType.NONE) {
            CornerDrawables.applyCornerBackground(mRootView,
                    Color.WHITE,
                    component.getCornerType(),
                    CornerDrawables.getCornerRadius(mEngine.getCartFrom()));
        }
        goodsItem = this.component.getBizItem();
        if (goodsItem != null) {
            // The "_sum.jpg" suffix is removed before loading, and an empty or null result skips
            // the load entirely.
            String smallIconUrl = stripSumSuffix(goodsItem.getPicUrl());
            if (!TextUtils.isEmpty(smallIconUrl)) {
                ImageLoader2.load(smallIconUrl, iconView);
            }
        }


        if (goodsItem != null) {
            String btnLabel = goodsItem.getButtonText();
            // A null or empty button text falls back to the ack_invalid string resource.
            if (btnLabel != null && btnLabel.length() > 0) {
                invalidButton.setText(btnLabel);
            } else {
                invalidButton.setText(R.string.ack_invalid);
            }
            String tagColor = goodsItem.getButtonColor();
            if (tagColor != null && tagColor.length() > 0) {
                // The color string is parsed with a fallback value. mutate() gives this button its
                // own drawable state, so the tint does not spread to other views sharing the same
                // resource. A background that is not a GradientDrawable is left uncolored.
                int colorValue = DisplayUtils4.parseColor(tagColor, 0x999999);
                if (invalidButton.getBackground() instanceof GradientDrawable) {
                    ((GradientDrawable) invalidButton.getBackground().mutate()).setColor(colorValue);
                }
            } else {
                // Without a color, the background is reset to the border drawable so a rebound row
                // drops any earlier tint.
                invalidButton.setBackgroundResource(R.drawable.ack_invalid_border);
            }
        }

        // The reason line is visible only for a non-empty reason string; otherwise it is
        // collapsed.
        if (goodsItem != null && goodsItem.getInvalidReason() != null && goodsItem.getInvalidReason().length() > 0) {
            reasonView.setVisibility(View.VISIBLE);
            String invalidReason = goodsItem.getInvalidReason();
            reasonView.setText(invalidReason);
        } else {
            reasonView.setVisibility(View.GONE);
        }

        if (goodsItem != null) {
            String title = goodsItem.getTitle();
            if (!TextUtils.isEmpty(title)) {
                title = (TextUtils.isEmpty(goodsItem.getTitle())) ? "" : title;
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }

        //天猫客户端下若已展示发现视图，则不显示“找相似”的按钮
        if (mEngine.getCartFrom() == CartFrom.TMALL_CLIENT || mEngine.getCartFrom() == CartFrom.TSM_NATIVE_TMALL) {

            // Showing the discovery view hides the similar button and returns before
            // updateSimilarButton runs.
            if (showDiscoveryView()) {
                similarButton.setVisibility(View.GONE);
                similarButton.setOnClickListener(null);
                return;
            }
        }

        updateSimilarButton();
    }

    /**
     * Ends in one of three states: hidden because the item disables the "similar" feature, visible
     * with a click listener, or hidden because the engine has no current key. Hidden states also
     * clear the listener so a recycled row cannot fire onClick.
     */
    private void updateSimilarButton() {
        if(goodsItem != null && goodsItem.isFeatureDisabled("similar")) {
            similarButton.setVisibility(View.GONE);
            similarButton.setOnClickListener(null);
            return;
        }
        // An empty current key from the CartEngine2 instance for this cart source hides the
        // button.
        if (!TextUtils.isEmpty(CartEngine2.getInstance(mEngine.getCartFrom()).getCurrentKey())) {
            similarButton.setOnClickListener(this);
            similarButton.setVisibility(View.VISIBLE);
            // The label comes from the "findSimilarBtnText" config entry and falls back to a fixed
            // default when the entry is empty.
            String invalidItemText = CartEngine.getInstance(mEngine.getCartFrom()).getConfig()
                    .getString("findSimilarBtnText");
            if (TextUtils.isEmpty(invalidItemText)) {
                invalidItemText = "找相似";
            }
            similarButton.setText(invalidItemText);
            // The cast requires the button's parent to be a FrameLayout; the button is pinned to
            // the bottom-right corner.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) similarButton.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            similarButton.setLayoutParams(params);
        } else {
            similarButton.setVisibility(View.GONE);
            similarButton.setOnClickListener(null);
        }
    }

    /**
     * Returns true only when the item has discovery data and the factory produced a view. Existing
     * children are removed first, so rebinding a recycled row does not stack discovery views. In
     * every other case the container is collapsed.
     */
    private boolean showDiscoveryView() {
        if(goodsItem != null && goodsItem.getDiscovery() != null) {
            View discoveryView = WidgetFactory.newDiscoveryView(mContext).getView();

            if (discoveryView != null) {
                discoveryLayout.removeAllViews();
                discoveryLayout.addView(discoveryView);
                discoveryLayout.setVisibility(View.VISIBLE);
                goodsItem.getDiscovery();
                return true;
            } else {
                discoveryLayout.setVisibility(View.GONE);
                return false;
            }
        } else {
            discoveryLayout.setVisibility(View.GONE);
            return false;
        }

    }

    /**
     * 去掉图片url末尾的“_sum.jpg”后缀
     *
     * @param picUrl 需要转化的图片
     * @return 转换后的图片url
     */
    private String stripSumSuffix(String picUrl) {
        // A null URL is returned as null, so the caller's isEmpty check skips loading.
        if (picUrl == null) {
            return picUrl;
        }
        if (picUrl != null && picUrl.endsWith("_sum.jpg")) {
            // The suffix is 8 characters long, so "pic_sum.jpg" becomes "pic".
            return picUrl.substring(0, picUrl.length() - 8);
        }
        return picUrl;
    }

    @Override
    public void onBind(PlainCartItemComponent data) {
        bindData(data);
    }

    @Override
    public void onApplyStyle() {
        // The similar button is bound to the "invalid_button_similarity" style key.
        ViewIdBinder.bind(similarButton, "invalid_button_similarity");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button_invalid_similarity) {
            // The ttid is encoded before it goes into the URL built from the component.
            String encodedTtid = TtidUtils.encode(CartGlobal.INSTANCE.getTtid());

            // The spm is joined with "&", so the built invalid-items URL is expected to already
            // carry a query string.
            String url = String.format(Locale.getDefault(), "%s&spm=%s",
                    CartListBuilder.buildInvalidItemsUrl(component, encodedTtid),
                    SpmUtils.SpmProvider.getSpm());
            // The full URL travels as the event parameter; the same URL is then recorded in the
            // tracking event.
            mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_SHOW_SIMILAR, mEngine)
                    .setParam(url)
                    .build());

            UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_INVALID_GOODS_GOTO_SIMILAR)
                    .withParam(component).withParamEntry("url", url)
                    .build()
            );
        } else if (id == R.id.layout_root) {
            // With no item from the last bind, a tap on the row does nothing.
            if (goodsItem != null) {
                String itemUrl = goodsItem.getDetailUrl();
                String url;
                if (!TextUtils.isEmpty(itemUrl)) {
                    // A detail URL from the item gets "&spm=" appended and is opened without
                    // extras.
                    url = String.format(Locale.getDefault(), "%s&spm=%s",
                            itemUrl, SpmUtils.SpmProvider.getSpm());
                    ACKNavigatorFacade.openUrl(mContext, url, null);
                } else {
                    // Without a detail URL, the page is opened from a fixed item-page prefix, the
                    // item id and ".htm", with the spm as the first query parameter. A bundle
                    // carrying source, picture, title and price goes with it, and price is an
                    // empty string when the item has no price info.
                    Bundle extras = new Bundle();
                    extras.putString("from", "buycart");
                    extras.putString("picurl", goodsItem.getPicUrl());
                    extras.putString("title", goodsItem.getTitle());
                    if (goodsItem.getPriceInfo() != null) {
                        extras.putString("price", goodsItem.getPriceInfo().getPriceText());
                    } else {
                        extras.putString("price", "");
                    }
                    url = String.format(Locale.getDefault(), "%s%s.htm?spm=%s",
                            "http://item.shop.example/i", goodsItem.getItemId(),
                            SpmUtils.SpmProvider.getSpm());
                    ACKNavigatorFacade.openUrl(mContext, url, extras);
                }
                // Tracking records whichever URL was opened, from either branch.
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_INVALID_GOODS_GOTO_DETAIL)
                        .withParam(goodsItem).withParamEntry("url", url)
                        .build()
                );
            }
        }
    }

    /**
     * Posts the delete event, then two tracking events. Returning true consumes the long press,
     * so Android does not deliver onClick on release.
     */
    @Override
    public boolean onLongClick(View view) {
        // The delete event carries the component's business item.
        mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_DELETE, mEngine)
                .setParam(component.getBizItem())
                .build());

        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_DELETE_INVALID_GOODS_ON_LONG_CLICK_DIALOG)
                .withParam(component.getBizItem()).build()
        );

        UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_INVALID_GOODS_SHOW_LONG_CLICK_DIALOG)
                .withParam(goodsItem).build()
        );
        return true;
    }
}
