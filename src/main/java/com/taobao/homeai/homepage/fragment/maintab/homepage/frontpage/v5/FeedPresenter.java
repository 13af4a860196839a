package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

import com.taobao.liquid.baseui.BasePresenter2;
import com.taobao.liquid.baseui.BaseView2;

import app.media.LiquidLoadListener;

/**
 * The feeds page's own presenter: its view is the page that hosts the feed presenters and hears
 * their loads (top loading, refresh finished or failed).
 */
public class FeedPresenter extends BasePresenter2<FeedPresenter.FeedView> {

    public interface FeedView extends BaseView2, LiquidLoadListener {
    }
}
