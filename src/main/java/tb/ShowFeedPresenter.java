package tb;

import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;

/**
 * The show (live) feed of the v5 home page, on the home feeds' page. No file names its liquid,
 * so "home_show_feed" stands for it.
 */
public class ShowFeedPresenter extends AbsFeedPresenter {

    @Override
    public String getLiquidName() {
        return "home_show_feed";
    }
}
