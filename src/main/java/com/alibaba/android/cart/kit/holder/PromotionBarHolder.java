/*
 * Binds a PromotionBarComponent to a promotion bar row. The background comes from an image when
 * one is given, and otherwise from parsed start and end colors. The row also shows an icon, a
 * title, promotion text and a next-title label, all sharing one text color field. bindData stores
 * the component in the public data field, which the click listener reads later. A tap on the
 * cross-store area of a visible row with a non-blank biz id sends a tracking event and posts a
 * cross-shop promotion list event carrying that component. onViewCreated must run before any bind
 * or click, since it finds every child view and attaches the listener.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionBarComponent;
import com.taobao.wireless.trade.mcart.sdk.utils.StringUtil2;

import java.util.HashMap;
import java.util.Map;

import app.media.CartEvents;
import app.core.CrossShopParamsProvider;
import app.media.DisplayUtils4;
import app.media.ImageLoader2;
import app.media.ImageOptions;
import app.media.ImageUtils;

/**
 * Binds a PromotionBarComponent to the promotion bar row. Null data hides the whole row, and
 * the click handler then does nothing.
 */
public class PromotionBarHolder extends CartViewHolder<View, PromotionBarComponent> {
    /**
     * The root view. Its visibility doubles as the gate that lets the click listener run.
     */
    public View container;

    // 左图片
    public ImageView iconView;

    // 跨店区域
    public View crossStoreLayout;
    // 标题
    public TextView titleView;
    // 优惠详情
    public TextView promotionView;
    // 下个会场
    public TextView nextTitleView;
    // 背景图片
    public ImageView backgroundView;

    public View contentContainer;

    /**
     * Reassigned on every bind, null included, and read by the click listener when a tap happens.
     */
    public PromotionBarComponent data = null;

    /**
     * Biz id of the last non-null bind. It decides whether the next-title label gets text.
     */
    private String bizId;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (container.getVisibility() != View.VISIBLE) return;
            if (v.getId() == R.id.ll_cross_store_view) {
                if (null != data && !StringUtil2.isBlank(data.getBizId())) {
                    Map<String, String> cache = new HashMap<>();
                    // Reads the "promotionBusinessId" entry from the current activity's params
                    // through an engine service, for use as the tracking source.
                    CrossShopParamsProvider cartQueryParser = mEngine.getService(CrossShopParamsProvider.class);
                    Map<String, String> params = cartQueryParser.getActivityParams(mEngine.getActivity());
                    String key = "promotionBusinessId";
                    String source = "Source";
                    // Falls back to a single space when there are no params or the key is missing.
                    // For example, params without promotionBusinessId give Source = " ".
                    cache.put(source, params != null && params.get(key) != null ? params.get(key) : " ");
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UC_CROSS_SHOP_SHOW_PROMOTION).withParams(cache).build());
                    // 打开跨店优惠列表
                    CartEvent event = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CROSS_SHOP_PROMOTION_LIST, mEngine).setParam(data).build();
                    // Passes the bound component as the event parameter, so a handler receives the
                    // same data this row shows.
                    mEventCenter.post(event);
                }
            }
        }
    };

    public PromotionBarHolder(@NonNull Context context,
                              AbsCartEngine cartEngine,
                              Class tClass) {
        super(context, cartEngine, tClass);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        // Inflating with a null root means the layout's own root layout_ attributes are not turned
        // into layout params here.
        return mLayoutInflater.inflate(R.layout.ack_list_item_promotion_bar, null);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        container = getView();
        iconView = (ImageView) getView().findViewById(R.id.image_view_icon);
        crossStoreLayout = container.findViewById(R.id.ll_cross_store_view);
        titleView = (TextView) container.findViewById(R.id.tv_cross_shop_title);
        promotionView = (TextView) container.findViewById(R.id.textview_promotion);
        nextTitleView = (TextView) container.findViewById(R.id.tv_next_title);
        backgroundView = (ImageView) container.findViewById(R.id.image_view_background);
        contentContainer = container.findViewById(R.id.promotion_content_container);
        // Only this child gets the listener, which is why the click handler compares against
        // ll_cross_store_view.
        crossStoreLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onBind(PromotionBarComponent data) {
        bindData(data);
    }

    public void bindData(PromotionBarComponent data) {
        // The field is assigned before the null check, so a null bind also clears the data a later
        // tap would use.
        this.data = data;

        if (null == data) {
            container.setVisibility(View.GONE);
            return;
        }

        // 解析背景图片，没有时使用渐变背景色
        String bgImg = null;
        String bgStartColor = null;
        String bgEndColor = null;
        bgImg = data.getBackgroundImage();
        if (!StringUtil2.isBlank(bgImg)) {
            backgroundView.setVisibility(View.VISIBLE);
            ImageOptions options = new ImageOptions.ImageOptionsBuilder().setQuality(97).build();
            ImageLoader2.load(bgImg, backgroundView, options);
            // 设置背景底色为白色
            contentContainer.setBackgroundColor(Color.WHITE);
        } else {
            backgroundView.setVisibility(View.GONE);

            bgStartColor = data.getBackgroundStartColor();
            bgEndColor = data.getBackgroundEndColor();

            // Sentinel: any parsed result equal to 291 counts as "no color" in the branches below.
            int defaultColor = 291;

            int startColor = DisplayUtils4.parseColor(bgStartColor, defaultColor);
            int endColor = DisplayUtils4.parseColor(bgEndColor, defaultColor);

            // Both colors present gives a left-to-right gradient. Only one present gives that
            // solid color, and neither gives white. For example, a valid start and a blank end
            // take the second branch and fill with the start color.
            if (startColor != defaultColor && endColor != defaultColor) {
                int[] colors = new int[]{startColor, endColor};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(0);
                contentContainer.setBackgroundDrawable(gradientDrawable);
            } else if (startColor != defaultColor && endColor == defaultColor) {
                contentContainer.setBackgroundColor(startColor);
            } else if (startColor == defaultColor && endColor != defaultColor) {
                contentContainer.setBackgroundColor(endColor);
            } else {
                contentContainer.setBackgroundColor(Color.WHITE);
            }
        }

        // 解析左图片
        String iconImg = null;
        iconImg = data.getIcon();
        if (!StringUtil2.isBlank(iconImg)) {
            iconView.setVisibility(View.VISIBLE);
            ImageUtils.loadImageKeepRatio(iconView, iconImg);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // 解析标题
        String titleStr = null;
        titleStr = data.getTitle();
        if (!StringUtil2.isBlank(titleStr)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleStr);
        } else {
            titleView.setVisibility(View.GONE);
        }
        String titleColorStr = null;
        titleColorStr = data.getTextColor();
        // The title color comes from the component's text color, falling back to 0xff999999.
        titleView.setTextColor(DisplayUtils4.parseColor(titleColorStr, 0xff999999));

        // 解析优惠详情
        String promotionTips = null;
        promotionTips = data.getPromotionText();
        if (!StringUtil2.isBlank(promotionTips)) {
            promotionView.setVisibility(View.VISIBLE);
            promotionView.setText(promotionTips);
        } else {
            promotionView.setVisibility(View.GONE);
        }
        String promotionColorStr = null;
        promotionColorStr = data.getTextColor();
        // Reads the same text color as the title with the same fallback, so the two texts always
        // match.
        promotionView.setTextColor(DisplayUtils4.parseColor(promotionColorStr, 0xff999999));

        // 解析下会场
        String nextTitle = null;
        bizId = data.getBizId();
        nextTitle = data.getNextTitle();

        // Substitutes a fixed default label when the next title is blank.
        if (StringUtil2.isBlank(nextTitle)) {
            nextTitle = "去领取";
        }
        // A blank biz id empties the label even when a next title exists. With a biz id "x" and a
        // blank next title, the label shows the default text.
        if (!StringUtil2.isBlank(bizId)) {
            nextTitleView.setText(nextTitle);
        } else {
            // bizId为空时清空下会场文案
            nextTitleView.setText("");
        }
        // Same text color source as above, but with a different fallback, 0xff333333.
        nextTitleView.setTextColor(DisplayUtils4.parseColor(data.getTextColor(), 0xff333333));

        // Shown only after every child is set, which also undoes the GONE left by an earlier null
        // bind.
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Shared factory that creates this holder with PromotionBarComponent as its data class.
     */
    public static final ViewFactory<View, PromotionBarComponent, PromotionBarHolder> FACTORY = new ViewFactory<View, PromotionBarComponent, PromotionBarHolder>() {
        @Override
        public PromotionBarHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> cartEngine) {
            return new PromotionBarHolder(context, cartEngine, PromotionBarComponent.class);
        }
    };
}
