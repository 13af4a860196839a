package com.taobao.homeai.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class JoinedGroupTagActivityTest {

    /** The link's tab picks the group feed; the tag and group tabs stand over their two feeds. */
    @Test
    public void theLinksTabOpensTheGroupFeedBesideTheTagFeed() {
        // the feeds' loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinedGroupTagActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/joinedGroupTag?tab=group"));
        JoinedGroupTagActivity screen = Robolectric.buildActivity(JoinedGroupTagActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JoinedGroupTagFragment page = screen.findFragment(JoinedGroupTagFragment.class);

        AdaptiveTabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        ViewPager pager = page.getView().findViewById(R.id.contentViewPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("标签", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(page.mHomeFeeds[1].visible);
        assertFalse(page.mHomeFeeds[0].visible);

        page.getView().findViewById(R.id.icon_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
