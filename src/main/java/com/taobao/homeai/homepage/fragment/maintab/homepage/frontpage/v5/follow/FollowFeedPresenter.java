package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.follow;

import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;

/**
 * The follow feed of the v5 home page, on the home feeds' page: the liquid the current follow
 * feed (FollowFeedFragment) asks for.
 */
public class FollowFeedPresenter extends AbsFeedPresenter {

    @Override
    public String getLiquidName() {
        return "home_follow_feed";
    }
}
