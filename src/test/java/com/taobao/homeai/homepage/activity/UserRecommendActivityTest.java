package com.taobao.homeai.homepage.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.homeai.homepage.fragment.maintab.userRecommend.UserRecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class UserRecommendActivityTest {

    @Test
    public void theRecommendedUsersPageShowsItsFeedUnderTheBackIconWhichCloses() {
        // the page's loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        UserRecommendActivity screen = Robolectric.buildActivity(UserRecommendActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        UserRecommendFragment page = screen.findFragment(UserRecommendFragment.class);

        ViewGroup feed = page.getView().findViewById(R.id.r_container);
        // the loading animation and the presenter's feed view
        assertTrue(feed.getChildCount() >= 2);
        assertNotNull(com.android.tools.ir.runtime.b.started("com.taobao.homeai.homepage.HAHomePageApplication"));
        page.getView().findViewById(R.id.ft_back_icon).performClick();
        assertTrue(screen.isFinishing());
    }
}
