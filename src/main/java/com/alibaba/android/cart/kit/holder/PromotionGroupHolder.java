/*
 * Binds one group row of the cart list, showing either a fixed package label, a promotion banner
 * or the plain group title. The engine builds holders through the factory, then onCreateView
 * inflates the layout, onViewCreated looks up and wires the views, and onBind passes each
 * GroupComponent to bindGroup, which picks one of three branches. With the switch on, a banner
 * whose subtitle differs from its title flips the tips view once, and a message delayed by 600 ms
 * flips again and fills in the banner through showPromotion. onUnbind cancels that pending message
 * and rewinds the flipper so the recycled row starts clean. Clicks on the row open the banner URL
 * and send tracking events.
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
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.protocol.trigger.ACKSwitch;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.BannerInfo;

import app.core.CartConfigLookup;
import app.core.CrossShopParamsProvider;
import app.core.ImageLoaderHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 单个购物车组装购打包视图
 */
public class PromotionGroupHolder extends CartViewHolder<View, GroupComponent> implements View.OnClickListener, Handler.Callback {

    /**
     * Entry point the cart engine uses to create these holders; GroupComponent.class is passed as
     * the view class.
     */
    public static final ViewFactory<View, GroupComponent, PromotionGroupHolder> FACTORY = new ViewFactory<View, GroupComponent, PromotionGroupHolder>() {
        @Override
        public PromotionGroupHolder createHolder(final Context context, final AbsCartEngine<?, ? extends ViewBinder<?>> engine) {
            return new PromotionGroupHolder(context, engine, GroupComponent.class);
        }
    };

    /**
     * Group标题
     */
    public TextView      groupTitleView;
    /**
     * Group 凑单提示
     */
    public TextView      arrowView;
    public TextView      nextTitleView;
    public View          promotionContainer;
    public ImageView     promotionIcon;
    public TextView      tipsView;
    public ViewFlipper   tipsFlipper;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    public BannerInfo  promotionData;

    /**
     * Read once in the constructor, so a holder keeps the switch value it was created with even if
     * the switch changes later.
     */
    private boolean enableFlipper = false;
    /**
     * This holder is the callback; message code 0 is the only one it handles, and it drives the
     * second flip.
     */
    private Handler handler = new Handler(this);

    public PromotionGroupHolder(@NonNull final Context context,
                                AbsCartEngine engine, Class viewClass) {
        super(context, engine, viewClass, PromotionGroupHolder.class);
        enableFlipper = ACKSwitch.isPreloadEnabled();
        // Loaded once per holder and reused on every bind; they are attached to the flipper only
        // on the animated path and are detached again in resetFlipper.
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_upward_in);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_upward_out);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_listview_item_relation_item_group, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View root) {
        // The root, the title and the promotion container share one click handler, so tapping any
        // of them opens the same banner URL.
        mRootView.setOnClickListener(this);
        groupTitleView = (TextView) mRootView
                .findViewById(R.id.tv_relation_item_group);
        groupTitleView.setOnClickListener(this);
        arrowView = (TextView) mRootView.findViewById(R.id.icon_arrow);
        nextTitleView = (TextView) mRootView.findViewById(R.id.tv_next_title);
        promotionContainer = mRootView.findViewById(R.id.ll_show_promotion);
        promotionContainer.setOnClickListener(this);
        promotionIcon = (ImageView) mRootView.findViewById(R.id.iv_promotion_icon);
        tipsFlipper = (ViewFlipper) mRootView.findViewById(R.id.flipper);
        tipsView = (TextView) mRootView.findViewById(R.id.flipper_tips);
    }

    @Override
    public void onApplyStyle() {
        // nextTitleView is registered under two keys, and "relationGroup_next" also covers
        // arrowView.
        CartConfigLookup.exposeView(groupTitleView, "relationGroup_groupTextView");
        CartConfigLookup.exposeView(nextTitleView, "relationGroup_nextTitle");
        CartConfigLookup.exposeView(arrowView, "relationGroup_next");
        CartConfigLookup.exposeView(nextTitleView, "relationGroup_next");
        CartConfigLookup.exposeView(tipsFlipper, "relationGroup_promotionView");
    }

    @Override
    public void onBind(GroupComponent obj) {
        bindGroup(obj);
    }

    /**
     * 给Group View绑定数据
     *
     * @param groupComponent
     */
    public void bindGroup(GroupComponent groupComponent) {
        //由于要复用,所以需要在此做判断
        promotionData = groupComponent.getBannerInfo();
        // Rows are recycled, so this branch sets every view it uses back to fixed values with a
        // white background.
        if (groupComponent.isMatchPackage()) {//复用,需要恢复界面默认的状态
            groupTitleView.setText("搭配宝贝套餐");
            promotionIcon.setVisibility(View.GONE);
            nextTitleView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            mRootView.setBackgroundColor(Color.WHITE);
        } else if (promotionData != null) {//促销部分数据
            if (enableFlipper) {
                String title = promotionData.getTitle();
                String subTitle = promotionData.getSubTitle();
                //如果title和subTitle中只有title，则正常显示
                if (TextUtils.isEmpty(subTitle) || TextUtils.equals(title, subTitle)) {
                    showPromotion();
                } else {
                    //空车状态获取数据，直接展示，其余闪动
                    if (mEngine != null && (mEngine.isBodyBuilding() || mEngine.isBodyRefreshing())
                            && !subTitle.equals(groupTitleView.getText())) {
                        tipsFlipper.setInAnimation(slideInAnimation);
                        tipsFlipper.setOutAnimation(slideOutAnimation);
                        tipsFlipper.showNext();
                        // After 600 ms handleMessage flips once more and calls showPromotion.
                        // onUnbind removes this message if the row is recycled first.
                        handler.sendEmptyMessageDelayed(0, 600);
                    } else {
                        showPromotion();
                    }
                }
            } else {
                showPromotion();
            }
        } else {
            // With an empty title this branch changes nothing, and the views keep whatever the
            // previous bind left in them.
            if (!TextUtils.isEmpty(groupComponent.getTitle())) {
                groupTitleView.setText(groupComponent.getTitle());
                promotionIcon.setVisibility(View.GONE);
                nextTitleView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
                mRootView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void showPromotion() {
        // Also reached from the delayed message, so it checks the holder's current data again and
        // does nothing for a package row or a missing banner.
        if (mData == null || mData.isMatchPackage() || promotionData == null) {
            return;
        }
        // Colour normalisation: empty gives the default "#FEF7EA", and "FF5000" becomes "#FF5000".
        // A string that cannot be parsed leaves the previous background in place.
        String bgColor = mData.getBgColor();
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#FEF7EA";
        } else if (!bgColor.startsWith("#")) {
            bgColor = "#" + bgColor;
        }
        try {
            int color = Color.parseColor(bgColor);
            mRootView.setBackgroundColor(color);
        } catch (Exception ignored) {
        }

        String title = promotionData.getTitle();
        String subTitle = promotionData.getSubTitle();
        // A subtitle that is present and different from the title is preferred. With title "A" and
        // subtitle "B", "B" is shown.
        if (!TextUtils.isEmpty(subTitle) && !TextUtils.equals(title, subTitle)) {
            setHighlightTitle(subTitle);
        } else {
            setTitle(title);
        }

        if (!TextUtils.isEmpty(promotionData.getPic())) {
            promotionIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.load(promotionIcon, promotionData.getPic());
        } else {
            promotionIcon.setVisibility(View.GONE);
        }

        // The link and arrow appear only when both the URL and the next-title are non-empty. They
        // are found inside the promotion container, and the link gets this holder as its click
        // listener.
        if (!TextUtils.isEmpty(promotionData.getUrl()) && !TextUtils.isEmpty(promotionData.getNextTitle())) {
            TextView nextTitle = (TextView) promotionContainer.findViewById(R.id.tv_next_title);
            nextTitle.setText(promotionData.getNextTitle());
            nextTitle.setOnClickListener(this);
            nextTitle.setVisibility(View.VISIBLE);
            promotionContainer.findViewById(R.id.icon_arrow).setVisibility(View.VISIBLE);
        } else {
            promotionContainer.findViewById(R.id.tv_next_title).setVisibility(View.GONE);
            promotionContainer.findViewById(R.id.icon_arrow).setVisibility(View.GONE);
        }
        // Reached at most once per bind, either directly or after the delayed flip, so each shown
        // banner sends one exposure event.
        trackExposure(promotionData);
    }

    private void setTitle(String title) {
        groupTitleView.setText(title);
    }

    private void setHighlightTitle(String title) {
        groupTitleView.setText(title);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Stopping the flipper and removing message 0 keeps a late flip from changing a row that
        // has been rebound to other data.
        if (tipsFlipper.isFlipping()) {
            tipsFlipper.stopFlipping();
        }
        handler.removeMessages(0);
        resetFlipper();
    }

    private void resetFlipper() {
        //先清除动画，复位时不再播放动画
        tipsFlipper.setInAnimation(null);
        tipsFlipper.setOutAnimation(null);
        // showNext wraps around, so the loop ends at child 0. For example, with two children on
        // child 1, one step returns to 0. The animations were cleared first, so the jump is not
        // visible.
        while (tipsFlipper.getDisplayedChild() != 0) {//抖动回来
            tipsFlipper.showNext();
        }
    }

    private void trackExposure(BannerInfo promotionData) {
        if (promotionData == null) {
            return;
        }
        // Without this service no exposure event is sent at all.
        CrossShopParamsProvider provider = mEngine.getService(CrossShopParamsProvider.class);
        if (provider == null) {
            return;
        }
        Map<String, String> param = provider.parseQuery(promotionData.getUrl());
        // A single space is used as the Source when the URL has no promotionBusinessId parameter.
        String promotionBusinessId = " ";
        if (param != null && param.get("promotionBusinessId") != null) {
            promotionBusinessId = param.get("promotionBusinessId");
        }
        Map<String, String> exposeMap = new HashMap<>();
        exposeMap.put("Source", promotionBusinessId);
        CartTrackManager.send(
                TrackEvent.EventBuilder.create(mEngine, UserTrackKey.UC_CROSS_SHOP_ENTRANCE_EXPOSURE)
                        .putAllExtras(exposeMap)
                        .build()
        );
    }

    @Override
    public void onClick(View v) {
        // Clicks on a row without a banner URL do nothing.
        if (promotionData == null || TextUtils.isEmpty(promotionData.getUrl())) {
            return;
        }
        String url = promotionData.getUrl();
        Bundle extra = null;
        try {
            // Only a URL whose path is "/cart/promotion.html" gets the "cartfrom" extra. If
            // parsing throws, extra stays null and the URL still opens.
            String queryUrl = Uri.parse(url).getPath();
            if ("/cart/promotion.html".equals(queryUrl)) {
                extra = new Bundle();
                extra.putString("cartfrom", mEngine.getCartFrom().convert2cross().getValue());
            }
        } catch (Exception ignored) {
        }
        // Opened for a result under REQUEST_CODE_TO_GROUP_PROMOTION, so the engine's result
        // handling can respond when the page closes.
        ACKNavigatorFacade.openUrlForResult(mContext, promotionData.getUrl(), RequestCodes.REQUEST_CODE_TO_GROUP_PROMOTION, extra);

        // Unlike the exposure event, the click event is sent even when the provider is missing,
        // and then it has no Source extra.
        Map<String, String> exposeMap = new HashMap<>();
        CrossShopParamsProvider provider = mEngine.getService(CrossShopParamsProvider.class);
        if (provider != null) {
            Map<String, String> param = provider.parseQuery(promotionData.getUrl());
            String promotionBusinessId = " ";
            if (param != null && param.get("promotionBusinessId") != null) {
                promotionBusinessId = param.get("promotionBusinessId");
            }
            exposeMap.put("Source", promotionBusinessId);
        }
        CartTrackManager.send(
                TrackEvent.EventBuilder.create(mEngine, UserTrackKey.UT_SHOW_GROUP_PROMOTION_DIALOG)
                        .setParam(promotionData)
                        .putAllExtras(exposeMap)
                        .putExtra("url", promotionData.getUrl())
                        .build()
        );
        // A second, simple click event carries only the banner.
        CartTrackManager.send(TrackEvent.EventBuilder.createSimple(mEngine, UserTrackKey.UT_STATICSTATE_SCRAPE_CLICK)
                .setParam(promotionData)
                .build());
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        // Codes other than 0 return false and are left unhandled.
        if (msg.what == 0) {
            tipsFlipper.showNext();
            showPromotion();
            result = true;

        }
        return result;
    }
}
