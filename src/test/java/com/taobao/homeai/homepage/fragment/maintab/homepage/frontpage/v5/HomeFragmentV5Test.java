package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.taobao.homeai.R;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import me.yokeyword.fragmentation.SupportActivity;

/** The older v5 home page (nothing hosts it; shown in a plain screen opened by a home link). */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentV5Test {

    @Test
    public void theLinksTabShowsItsFeedAndTheShowTabStaysOffWithoutItsConfig() {
        // the feeds' loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/home?tab=square"));
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        HomeFragmentV5 page = new HomeFragmentV5();
        screen.loadRootFragment(android.R.id.content, page);
        shadowOf(Looper.getMainLooper()).idle();

        AdaptiveTabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        ViewPager pager = page.getView().findViewById(R.id.contentViewPager);
        // the home tab config has no show tab: two tabs over the follow and square feeds
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, pager.getAdapter().getCount());
        assertNull(page.mHomeFeeds[2]);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(page.mHomeFeeds[1].visible);
        assertFalse(page.mHomeFeeds[0].visible);
    }
}
