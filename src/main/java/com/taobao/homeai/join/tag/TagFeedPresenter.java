package com.taobao.homeai.join.tag;

import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;
import com.taobao.homeai.homepage.view.TopCropLottieView;

/**
 * The joined tags' feed of the joined groups and tags page, on the home feeds' page. No file
 * names its liquid, so "home_tag_feed" stands for it.
 */
public class TagFeedPresenter extends AbsFeedPresenter {

    @Override
    public String getLiquidName() {
        return "home_tag_feed";
    }

    @Override
    public String getPageUrl() {
        return "2019072201";
    }

    @Override
    public NetStrategy getNetStrategy() {
        return NetStrategy.NET_ONLY;
    }

    @Override
    public TopCropLottieView createLoadingView() {
        // Hidden until the base class shows it; opaque white over the feed while loading.
        TopCropLottieView loadingView = new TopCropLottieView(this.context);
        loadingView.setAnimation("homepage_square_loading.json");
        loadingView.loop(true);
        loadingView.setBackgroundColor(-1);
        loadingView.setVisibility(android.view.View.GONE);
        return loadingView;
    }
}
