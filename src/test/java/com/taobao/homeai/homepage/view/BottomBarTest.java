package com.taobao.homeai.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    private BottomBar bar;
    private boolean allowSwitch;
    private int reselected;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainTabModel model = MainTabConfig.getInstance().getMainTabs();
        bar = new BottomBar(activity);
        bar.setMainTabModel(model);
        for (MainTabModel.TabModel tab : model.getTabs()) {
            bar.addItem(new BottomBarTab(activity, model, tab));
        }
        bar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(BottomBarTab tab, int selectPos, int prePos) {
                return allowSwitch;
            }

            @Override
            public void onTabReselected(BottomBarTab tab, int position) {
                reselected++;
            }
        });
    }

    @Test
    public void aTabIsSelectedOnlyWhenTheListenerLetsItAndTappingTheCurrentOneReselects() {
        bar.tabClick(2);
        assertEquals(0, bar.getCurrentItemPosition());
        assertFalse(bar.getItem(2).isSelected());

        allowSwitch = true;
        bar.tabClick(2);
        assertEquals(2, bar.getCurrentItemPosition());
        assertTrue(bar.getItem(2).isSelected());
        assertFalse(bar.getItem(0).isSelected());

        bar.tabClick(2);
        assertEquals(1, reselected);
        bar.tabClick(9);
        assertEquals(2, bar.getCurrentItemPosition());
    }

    @Test
    public void theSelectedTabShowsItsDotOnlyWithUnreadItems() {
        bar.showRedDotAt(1, true);
        assertTrue(bar.getItem(1).isRedDotVisible());

        bar.showRedDotAt(0, true);
        assertFalse(bar.getItem(0).isRedDotVisible());
        bar.getItem(0).setUnreadCount(3);
        bar.showRedDotAt(0, false);
        assertFalse(bar.getItem(0).isRedDotVisible());
        bar.showRedDotAt(0, true);
        assertTrue(bar.getItem(0).isRedDotVisible());
    }
}
