package com.taobao.homeai.join.group;

import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;

/**
 * The joined groups' feed of the joined groups and tags page, on the home feeds' page. No file
 * names its liquid, so "home_group_feed" stands for it.
 */
public class GroupFeedPresenter extends AbsFeedPresenter {

    @Override
    public String getLiquidName() {
        return "home_group_feed";
    }
}
