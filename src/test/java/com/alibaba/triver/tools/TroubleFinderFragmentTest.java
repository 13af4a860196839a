package com.alibaba.triver.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.triver.content.TriverTabLayout;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TroubleFinderFragmentTest {

    /** The trouble finder shows its three pages' tabs; turning to a page marks its tab orange and the one left white. */
    @Test
    public void showsThreeTabsAndMarksTheSelectedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TroubleFinderFragment.newInstance()).commitNow();
        TriverTabLayout tabs = activity.findViewById(R.id.tablayout);
        ViewPager pager = activity.findViewById(R.id.viewpager);

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("小程序信息", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("API调用链路", ((TextView) tabs.getTabAt(2).getCustomView()).getText().toString());

        pager.setCurrentItem(1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#FF7F00"), ((TextView) tabs.getTabAt(1).getCustomView()).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) tabs.getTabAt(0).getCustomView()).getCurrentTextColor());
    }

    /** When its view is made again (the fragment detached and attached), the trouble finder still shows its three tabs. */
    @Test
    public void keepsThreeTabsWhenItsViewIsMadeAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TroubleFinderFragment fragment = TroubleFinderFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        ViewPager pager = activity.findViewById(R.id.viewpager);

        assertEquals(3, pager.getAdapter().getCount());
    }
}
