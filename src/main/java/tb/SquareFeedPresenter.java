package tb;

import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.AbsFeedPresenter;

/**
 * The square (recommended) feed of the v5 home page, on the home feeds' page: the liquid the
 * current square feed (SquareFragment) asks for.
 */
public class SquareFeedPresenter extends AbsFeedPresenter {

    @Override
    public String getLiquidName() {
        return "liquid_homepage";
    }
}
