package com.taobao.homeai.join.tag;

import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;

/**
 * The joined tags' feed of the joined groups and tags page, on the home feeds' page. No file
 * names its liquid, so "home_tag_feed" stands for it.
 */
public class TagFeedPresenter extends AbsFeedPresenter {

    @Override
    public String getLiquidName() {
        return "home_tag_feed";
    }
}
