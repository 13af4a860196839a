/*
 * A demo immersive fragment that registers a DemoVideoComponent and a load-more cell with the
 * feeds builder. It returns itself as the video page factory and supplies null for both the action
 * bar and the bottom bar.
 */
package com.taobao.homeai.custom.demo;

import com.taobao.homeai.dovecontainer.immersive.ImmersiveFragment;

import app.media.ActionBarProvider;
import app.media.CellVideoMoreCell;
import app.media.FeedsContainer;
import app.media.VideoBottomBar;
import app.media.VideoViewFactory;

public class DemoVideoFragment extends ImmersiveFragment implements VideoViewFactory {

    @Override
    public void registerBizWidgets(FeedsContainer.Builder builder) {
        // A null builder registers nothing.
        if (builder == null) {
            return;
        }

        // The fragment itself is passed as the component's DismissHost.
        builder.registerComponent(videoComponentName, new DemoVideoComponent(this, videoTransController));

        //注册加载更多
        builder.registerComponent(loadMoreComponentName, new CellVideoMoreCell(this));
    }

    @Override
    public VideoViewFactory getIVideoCustomPage() {
        return this;
    }

    @Override
    public ActionBarProvider createVideoActionBar() {
        return null;
    }

    @Override
    public VideoBottomBar createVideoBottom() {
        return null;
    }

}
