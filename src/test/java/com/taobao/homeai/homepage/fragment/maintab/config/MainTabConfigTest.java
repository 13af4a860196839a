package com.taobao.homeai.homepage.fragment.maintab.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabConfigTest {
    @Test
    public void withNothingStoredTheDefaultTabsComeWithTheirTagsInTheirUris() {
        List<MainTabModel.TabModel> tabs = MainTabConfig.getInstance().getMainTabs().getTabs();

        assertEquals(4, tabs.size());
        assertEquals("home", tabs.get(0).getTag());
        assertEquals("ihome://m.ihome.com/home?tab=home", MainTabConfig.getInstance().appendTagToUri(tabs.get(0)));
        assertEquals("myhome", tabs.get(3).getTag());
    }

    @Test
    public void aUriWithAQueryGetsTheTagAppended() {
        MainTabModel.TabModel tab = MainTabConfig.getInstance().getMainTabs().getTabs().get(2);
        tab.setUri("tabapp://m.tabapp.example/message?from=push");

        assertEquals("tabapp://m.tabapp.example/message?from=push&tab=message", MainTabConfig.getInstance().appendTagToUri(tab));
    }
}
