/*
 * Renders a cart list row for a cross-store promotion bar and turns taps on it into a tracking
 * call plus an event. The factory builds the holder. onViewCreated caches the child views and
 * attaches the click listener. Each onBind passes the component to bindData, which stores it,
 * picks a background (an image, a two-color gradient or a single color), fills the icon, title,
 * promotion text and button label, and then shows the row. The listener reads the stored component
 * when the tap happens, so it always acts on the last bind.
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
import com.alibaba.android.cart.kit.core.CartKitEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.PromotionBarComponent;
import com.taobao.wireless.trade.mcart.sdk.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import app.core.CartEvent;
import app.core.ColorParser;
import app.core.CrossShopParamsProvider;
import app.core.ImageLoader5;
import app.core.ImageLoaderHelper;
import app.core.ImageOptions;

public class CrossStorePromotionHolder extends CartViewHolder<View, PromotionBarComponent> {
        /**
         * Factory the cart engine uses to build rows of this kind; create delegates to newHolder,
         * so both entry points produce the same holder typed to PromotionBarComponent.
         */
        public static final ViewFactory<View, PromotionBarComponent, CrossStorePromotionHolder>
                        FACTORY =
                    new ViewFactory<View, PromotionBarComponent, CrossStorePromotionHolder>() {

                        @Override
                        public CartViewHolder create(Context context, AbsCartEngine engine) {
                            return newHolder(context, engine);
                        }

                        public CrossStorePromotionHolder newHolder(
                                    Context context,
                                    AbsCartEngine<?, ? extends ViewBinder<?>>
                                                engine) {
                            return new CrossStorePromotionHolder(
                                        context, engine, PromotionBarComponent.class);
                        }
                    };

        public View container;
        /**
         * Component from the latest bindData call, or null after a null bind; the click listener
         * reads it at tap time, so a tap before any bind does nothing.
         */
        public PromotionBarComponent data = null;
        public ImageView iconView;
        public TextView titleView;
        public TextView promotionView;
        public TextView nextTitleView;
        public View crossStoreView;
        public ImageView backgroundView;
        public View contentContainer;
        /**
         * Shop id copied from the bound component; bindData uses it only to decide whether the
         * button label is shown.
         */
        private String shopId;
        /**
         * Acts only on taps on the cross-store view while the row is visible and the bound
         * component has a shop id. It tracks the show-promotion event with a Source extra, then
         * posts the promotion-list event carrying the whole component.
         */
        private final View.OnClickListener clickListener =
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A row hidden by a null bind ignores taps.
                            if (container.getVisibility() != View.VISIBLE) {
                                return;
                            }

                            if (v.getId() != R.id.ll_cross_store_view) {
                                return;
                            }

                            if (null == data
                                        || StringUtils2.isEmpty(data.getShopId())) {
                                return;
                            }

                            Map<String, String> params = new HashMap<>();
                            // Activity parameters come from the engine's CrossShopParamsProvider
                            // service for the current activity, and the returned map may be null.
                            Map<String, String> activityParams =
                                        mEngine.getService(
                                                    CrossShopParamsProvider.class).getActivityParams(mEngine
                                                                    .getActivity());
                            // Source falls back to a single space when the map or its
                            // promotionBusinessId entry is missing; for example, a null map yields
                            // Source set to " ".
                            params.put("Source", activityParams != null
                                    && activityParams.get("promotionBusinessId") != null
                                    ? activityParams.get("promotionBusinessId")
                                    : " ");

                            CartTrackManager.track(
                                        TrackEvent.EventBuilder.create(
                                                    mEngine,
                                                    UserTrackKey.UC_CROSS_SHOP_SHOW_PROMOTION)
                                                    .putAllExtras(params)
                                                    .build());
                               // The event is posted after tracking, and its parameter is the full
                               // component, not just the shop id.
                               mEventCenter.post(CartKitEvent.Builder
                                                    .create(CartEvent.EVENT_BIZ_CROSS_SHOP_PROMOTION_LIST,
                                                                mEngine)
                                                    .setParam(data)
                                                    .build());
                        }
                    };

    public CrossStorePromotionHolder(
                @NonNull
                Context context,
                AbsCartEngine engine,
                Class componentType) {
            super(context, engine, componentType);
        }

        @Override
        public View onCreateView(@Nullable
                ViewGroup parent) {
            return mLayoutInflater.inflate(R.layout.ack_list_item_promotion_bar, null);
        }

        @Override
        public void onBind(Object data) {
            bindData((PromotionBarComponent) data);
        }

        @Override
        public void onViewCreated(@NonNull
                View view) {
            // Child views are cached once per created view; bindData relies on these fields, so it
            // must not run before onViewCreated.
            container = getView();
            iconView = (ImageView) getView().findViewById(R.id.image_view_icon);
            crossStoreView = container.findViewById(R.id.ll_cross_store_view);
            titleView = (TextView) container.findViewById(R.id.tv_cross_shop_title);
            promotionView = (TextView) container.findViewById(R.id.textview_promotion);
            nextTitleView = (TextView) container.findViewById(R.id.tv_next_title);
            backgroundView = (ImageView) container.findViewById(R.id.image_view_background);
            contentContainer = container.findViewById(R.id.promotion_content_container);
            crossStoreView.setOnClickListener(clickListener);
        }

        /**
         * Null input hides the row and clears data, which also makes the click listener return
         * early. Otherwise every view is set again from the component, so a reused row keeps
         * nothing from its previous binding.
         */
        public void bindData(PromotionBarComponent data) {
            this.data = data;
            if (null == data) {
                container.setVisibility(View.GONE);
                return;
            }

            // bind background
            String backgroundImage = data.getBackgroundImage();
            if (!StringUtils2.isEmpty(backgroundImage)) {
                backgroundView.setVisibility(View.VISIBLE);
                // A background image takes priority over the start and end colors; the content
                // area is painted white over it, and the image loads with the corner radius set
                // through ImageOptions.
                ImageOptions options = new ImageOptions.Builder().setRadius(97).build();
                ImageLoader5.load(backgroundImage, backgroundView, options);
                contentContainer.setBackgroundColor(Color.WHITE);
            } else {
                backgroundView.setVisibility(View.GONE);
                String strDefaultColor = data.getStartColor();
                String strSeletedColor = data.getEndColor();
                // 291 is the fallback value that marks an unparsable color
                int defaultColor = ColorParser.parseColor(strDefaultColor, 291);
                int seletedColor = ColorParser.parseColor(strSeletedColor, 291);
                if (defaultColor != 291
                            && seletedColor != 291) {
                    int[] colors = new int[] { defaultColor, seletedColor };
                    GradientDrawable gdrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                    gdrawable.setShape(GradientDrawable.RECTANGLE);
                    // A corner radius of 0 keeps the gradient a plain rectangle with square
                    // corners.
                    gdrawable.setCornerRadius(0);
                    contentContainer.setBackgroundDrawable(gdrawable);
                } else if (defaultColor != 291
                            && seletedColor == 291) {
                    contentContainer.setBackgroundColor(defaultColor);
                } else if (defaultColor == 291
                            && seletedColor != 291) {
                    contentContainer.setBackgroundColor(seletedColor);
                } else {
                    contentContainer.setBackgroundColor(Color.WHITE);
                }
            }

            // bind icon
            String iconUrl = data.getIcon();
            if (!StringUtils2.isEmpty(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadImage(iconView, iconUrl);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // bind title
            String titleStr = data.getTitle();
            if (!StringUtils2.isEmpty(titleStr)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(titleStr);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // bind title textcolor
            int textColor =
                        ColorParser.parseColor(data.getTextColor(), -6710887);
            titleView.setTextColor(textColor);

            // bind promotionString
            String promotionStr = data.getPromotionText();
            if (!StringUtils2.isEmpty(promotionStr)) {
                promotionView.setVisibility(View.VISIBLE);
                promotionView.setText(promotionStr);
            } else {
                promotionView.setVisibility(View.GONE);
            }

            // bind promotionString color
            int promotionColor =
                        ColorParser.parseColor(data.getTextColor(), -6710887);
            promotionView.setTextColor(promotionColor);

            // bind shopId
            shopId = data.getShopId();

            // bind nextTitle
            String nextTitle = data.getButtonText();
            // An empty button text falls back to a fixed default label.
            if (StringUtils2.isEmpty(nextTitle)) {
                nextTitle = "去领取";
            }

            // Without a shop id the label is blanked, matching the listener, which ignores taps
            // when the shop id is empty.
            if (!StringUtils2.isEmpty(shopId)) {
                nextTitleView.setText(nextTitle);
            } else {
                nextTitleView.setText("");
            }

            // bind nextTitle color
            int nextTitleColor =
                        ColorParser.parseColor(data.getTextColor(), -13421773);
            nextTitleView.setTextColor(nextTitleColor);

            // The row is made visible only at the end, after all its views are filled.
            container.setVisibility(View.VISIBLE);
        }

    }
