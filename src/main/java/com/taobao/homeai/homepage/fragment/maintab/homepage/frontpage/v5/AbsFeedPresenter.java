package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

import java.util.HashMap;

import app.media.LiquidFeedView;

/**
 * A feed shown as one page of a feeds pager. A page shown for the first time that has not
 * loaded yet loads then.
 */
public abstract class AbsFeedPresenter extends LiquidFeedView {
    public boolean visible;
    private boolean requested;

    @Override
    public void loadData(HashMap<String, String> snapShot, com.taobao.android.cmykit.liquid.network.NetStrategy strategy) {
        requested = true;
        super.loadData(snapShot, strategy);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible && !requested) {
            loadData(new HashMap<String, String>(), getNetStrategy());
        }
    }
}
