package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.homepage.view.TopCropLottieView;

import java.util.HashMap;

import app.media.LiquidFeedView;

/**
 * A feed shown as one page of a feeds pager. A page shown for the first time that has not
 * loaded yet loads then. Its feeds are on the home feeds' page, asked from the network.
 */
public abstract class AbsFeedPresenter extends LiquidFeedView {
    public boolean visible;
    private boolean requested;

    @Override
    public void loadData(HashMap<String, String> snapShot, NetStrategy strategy) {
        requested = true;
        super.loadData(snapShot, strategy);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && !requested) {
            loadData(new HashMap<String, String>(), getNetStrategy());
        }
    }

    /** Shown again: a page not yet loaded loads now. */
    public void onResume(HashMap<String, String> params) {
        if (!requested) {
            loadData(params, getNetStrategy());
        }
    }

    /** The app came back from the background: the feed is asked afresh. */
    public void onHotStart(HashMap<String, String> params) {
        reloadData(params, getNetStrategy());
    }

    /** Another user now: the feed is asked afresh from the network. */
    public void onLogin(HashMap<String, String> params) {
        reloadNetOnly(params);
    }

    public void onLogout() {
        reloadNetOnly(null);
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
