/*
 * Renders the header row of a relation group in the cart list and opens its group promotion link
 * when tapped. The engine drives onBind, which either shows a fixed combo title, a plain component
 * title or the promotion content, and onUnbind, which cancels pending work and resets the flipper.
 * When the cross-shop title differs from the group title while the body is loading or refreshing,
 * bindData flips the ViewFlipper with slide animations and posts message 0. handleMessage then
 * flips again and fills the row through updateView. Exposure and click events are reported through
 * UserTrackManager.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.protocol.trigger.SwitchFacade;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupPromotion;
import com.taobao.wireless.trade.mcart.sdk.co.biz.RelationComponent;

import java.util.HashMap;
import java.util.Map;

import app.core.CrossShopParamsProvider;
import app.media.ImageLoader2;
import app.media.ViewIdBinder;

public class RelationGroupHolder extends CartViewHolder<View, RelationComponent> implements Handler.Callback, View.OnClickListener {

    /**
     * Lets the engine create this holder; it always passes RelationComponent as the data class.
     */
    public static final ViewFactory<View, RelationComponent, RelationGroupHolder> FACTORY = new ViewFactory<View, RelationComponent, RelationGroupHolder>() {
        @Override
        public RelationGroupHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new RelationGroupHolder(context, engine, RelationComponent.class);
        }
    };
    /**
     * Read once in the constructor from the SHOW_PROMOTION scene switch; when false the cross-shop
     * title is never used and the row always shows the group title.
     */
    private boolean promotionEnabled = false;

    public TextView groupTextView;
    public TextView arrowIcon;
    public TextView nextTitleView;
    public View promotionView;
    public ImageView promotionIcon;
    public ViewFlipper flipper;
    public TextView flipperTips;

    public GroupPromotion promotion;
    /**
     * The holder is the callback, so delayed messages posted here reach handleMessage on the
     * thread that built the holder.
     */
    private Handler handler = new Handler(this);

    /**
     * Loaded once per holder and reused on every animated flip; resetFlipper clears them from the
     * flipper but keeps these fields.
     */
    private Animation inAnimation;
    private Animation outAnimation;

    public RelationGroupHolder(@NonNull Context context, AbsCartEngine engine, Class dataClass) {
        super(context, engine, dataClass, RelationGroupHolder.class);
        promotionEnabled = SwitchFacade.isSceneEnabled(IACKSwitch.Scene.SHOW_PROMOTION);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_upward_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_upward_out);
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_listview_item_relation_item_group, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView) {
        // The root, the group title and the promotion container all share onClick, so a tap on any
        // of them opens the same promotion URL.
        mRootView.setOnClickListener(this);

        groupTextView = (TextView) mRootView.findViewById(R.id.tv_relation_item_group);
        groupTextView.setOnClickListener(this);
        arrowIcon = (TextView) mRootView.findViewById(R.id.icon_arrow);
        nextTitleView = (TextView) mRootView.findViewById(R.id.tv_next_title);
        promotionView = mRootView.findViewById(R.id.ll_show_promotion);
        promotionView.setOnClickListener(this);
        promotionIcon = (ImageView) mRootView.findViewById(R.id.iv_promotion_icon);
        flipper = (ViewFlipper) mRootView.findViewById(R.id.flipper);
        flipperTips = (TextView) mRootView.findViewById(R.id.flipper_tips);
    }

    @Override
    public void onApplyStyle() {
        ViewIdBinder.bind(groupTextView, "relationGroup_groupTextView");
        ViewIdBinder.bind(nextTitleView, "relationGroup_nextTitle");
        ViewIdBinder.bind(arrowIcon, "relationGroup_next");
        ViewIdBinder.bind(nextTitleView, "relationGroup_next");
        ViewIdBinder.bind(flipper, "relationGroup_promotionView");
    }

    /**
     * The promotion is stored before any branch, because updateView, onClick and handleMessage all
     * read the field rather than the argument.
     */
    public void bindData(RelationComponent relationGroupComponent) {
        promotion = relationGroupComponent.getGroupPromotion();
        // Combo rows return early with the fixed title, no icon or next link, and a white
        // background; updateView also returns at once for combo data.
        if (relationGroupComponent.isCombo()) {
            groupTextView.setText("搭配宝贝套餐");
            promotionIcon.setVisibility(View.GONE);
            nextTitleView.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            mRootView.setBackgroundColor(Color.WHITE);
            return;
        }

        //跨店数据存在且开关打开时，才按跨店文案展示，否则使用自身数据
        if (promotion != null) {
            // With the switch off, the cross-shop title is ignored and the row is filled directly.
            if (promotionEnabled) {
                String groupText = promotion.getTitle();
                String relationText = promotion.getCrossShopTitle();
                // The cross-shop title counts only when it is non-empty and differs from the group
                // title; otherwise the row is filled directly with no animation.
                if (!TextUtils.isEmpty(relationText) && !TextUtils.equals(groupText, relationText)) {//跨店是否展示
                    // Animation runs only during a body load or refresh and only if the title on
                    // screen is not already the cross-shop text, so a rebind with the same text
                    // does not flip again.
                    if (mEngine != null && (mEngine.isBodyLoading() || mEngine.isBodyRefreshing()) && !relationText.equals(groupTextView.getText())) {
                        flipper.setInAnimation(inAnimation);
                        flipper.setOutAnimation(outAnimation);
                        flipper.showNext();
                        // 动画结束后在 handleMessage 中刷新
                        handler.sendEmptyMessageDelayed(0, 600);
                    } else {
                        updateView();
                    }
                } else {
                    updateView();
                }
            } else {
                updateView();
            }
        } else if (!TextUtils.isEmpty(relationGroupComponent.getTitle())) {
            groupTextView.setText(relationGroupComponent.getTitle());
            promotionIcon.setVisibility(View.GONE);
            nextTitleView.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.GONE);
            mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Rebuilds the promotion part of the row from mData and the stored promotion; it is also
     * called 600 ms after an animated flip.
     */
    private void updateView() {
        if (mData == null) {
            return;
        }
        if (mData.isCombo()) {
            return;
        }

        if (promotion != null) {
            String buyX = mData.getColor();
            // A color such as "FFEE00" becomes "#FFEE00", and an empty color falls back to the
            // fixed default.
            if (TextUtils.isEmpty(buyX)) {
                buyX = "#FEF7EA";
            } else if (!buyX.startsWith("#")) {
                buyX = "#" + buyX;
            }
            // If the color cannot be parsed, the exception is dropped and the background is left
            // as it was.
            try {
                int buyXBackground = Color.parseColor(buyX);
                mRootView.setBackgroundColor(buyXBackground);
            } catch (Exception e) {
            }

            String groupText = promotion.getTitle();
            String relationText = promotion.getCrossShopTitle();
            // The same test as in bindData: for example, the title "A" with the cross-shop title
            // "B" and the switch on shows "B", while "A" with "A" shows "A".
            if (promotionEnabled && !TextUtils.isEmpty(relationText) && !TextUtils.equals(groupText, relationText)) {
                setRelationText(relationText);
            } else {
                setGroupText(groupText);
            }
            if (!TextUtils.isEmpty(promotion.getIcon())) {
                promotionIcon.setVisibility(View.VISIBLE);
                ImageLoader2.load(promotion.getIcon(), promotionIcon);
            } else {
                promotionIcon.setVisibility(View.GONE);
            }
            // The next title and its arrow appear only when both the URL and the next title are
            // non-empty, so a link label is never shown without a target.
            if (!TextUtils.isEmpty(promotion.getUrl())
                    && !TextUtils.isEmpty(promotion.getNextTitle())) {
                TextView nextTextView = (TextView) promotionView.findViewById(R.id.tv_next_title);
                nextTextView.setText(promotion.getNextTitle());
                nextTextView.setOnClickListener(this);
                nextTextView.setVisibility(View.VISIBLE);
                promotionView.findViewById(R.id.icon_arrow).setVisibility(View.VISIBLE);
            } else {
                promotionView.findViewById(R.id.tv_next_title).setVisibility(View.GONE);
                promotionView.findViewById(R.id.icon_arrow).setVisibility(View.GONE);
            }
            // Exposure is reported on every updateView call, so an animated bind reports it only
            // after the delayed message runs.
            trackExposure(promotion);
        }
    }

    private void setGroupText(String groupText) {
        groupTextView.setText(groupText);
    }

    private void setRelationText(String text) {
        groupTextView.setText(text);
    }

    @Override
    public void onBind(RelationComponent data) {
        bindData(data);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // The flipper is stopped and the pending message removed before the reset, so no delayed
        // flip or refresh runs on a row that has been rebound.
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
        handler.removeMessages(0);
        resetFlipper();
    }

    /**
     * The animations are cleared first, so the showNext loop moves back to child 0 with no visible
     * transitions.
     */
    private void resetFlipper() {
        flipper.setInAnimation(null);
        flipper.setOutAnimation(null);
        while (flipper.getDisplayedChild() != 0) {
            flipper.showNext();
        }
    }

    /**
     * Nothing is reported when the engine has no CrossShopParamsProvider.
     */
    private void trackExposure(GroupPromotion promotion) {
        if (promotion != null) {
            CrossShopParamsProvider service = mEngine.getService(CrossShopParamsProvider.class);
            if (service != null) {
                Map<String, String> params = service.parseQuery(promotion.getUrl());
                Map<String, String> utParams = new HashMap<>();
                // The Source value is the promotionBusinessId query value, or a single space when
                // the query or that key is missing.
                utParams.put("Source", params != null && params.get("promotionBusinessId") != null ? params.get("promotionBusinessId") : " ");
                UserTrackEvent event = UserTrackEvent.Builder.of(
                        mEngine,
                        UserTrackKey.UC_CROSS_SHOP_ENTRANCE_EXPOSURE
                ).withParams(utParams).build();
                UserTrackManager.dispatch(event);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // open the promotion url
        if (promotion != null && !TextUtils.isEmpty(promotion.getUrl())) {
            // Clicks do nothing unless a promotion with a non-empty URL is bound.
            String scope = promotion.getUrl();
            Bundle bundle = null;
            try {
                Uri uri = Uri.parse(scope);
                // Only URLs whose path is exactly /cart/promotion.html get a bundle; for those, a
                // failure while reading cartfrom leaves the bundle empty instead of null.
                if ("/cart/promotion.html".equals(uri.getPath())) {
                    bundle = new Bundle();
                    try {
                        bundle.putString("cartfrom", mEngine.getCartFrom().convert2cross().getValue());
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                // A parse failure opens the URL with no extra bundle.
                bundle = null;
            }
            // The URL is opened for a result under the group promotion request code, so the page
            // that hosts this cart can handle the return.
            ACKNavigatorFacade.openUrlForResult(mContext, promotion.getUrl(), RequestCodes.REQUEST_CODE_TO_GROUP_PROMOTION, bundle);

            // 跨店入口点击事件上报
            CrossShopParamsProvider service = mEngine.getService(CrossShopParamsProvider.class);
            // Unlike trackExposure, the click event is sent even when the provider is missing,
            // just with no Source entry.
            Map<String, String> utParams = new HashMap<>();
            if (service != null) {
                Map<String, String> params = service.parseQuery(promotion.getUrl());
                utParams.put("Source", params != null && params.get("promotionBusinessId") != null ? params.get("promotionBusinessId") : " ");
            }
            UserTrackEvent event = UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_SHOW_GROUP_PROMOTION_DIALOG)
                    .withParam(promotion)
                    .withParams(utParams)
                    .withParamEntry("url", promotion.getUrl())
                    .build();
            UserTrackManager.dispatch(event);

            // A second click event goes through the event bus builder, carrying only the
            // promotion.
            event = UserTrackEvent.Builder.ofEventBus(mEngine, UserTrackKey.UT_STATICSTATE_SCRAPE_CLICK)
                    .withParam(promotion)
                    .build();
            UserTrackManager.dispatch(event);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 comes from the 600 ms post in bindData. It flips once more and then fills the
        // row, while the slide animations are still set on the flipper.
        if (msg.what == 0) {
            flipper.showNext();
            updateView();
            return true;
        }
        return false;
    }
}
