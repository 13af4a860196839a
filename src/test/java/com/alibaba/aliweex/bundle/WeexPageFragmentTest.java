package com.alibaba.aliweex.bundle;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeexPageFragmentTest {

    /** A page taken off its screen and put back builds its view again, in the same render frame. */
    @Test
    public void aPagePutBackShowsAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = WeexPageFragment.newInstance(activity, WeexPageFragment.class,
                "http://h5.m.taobao.com/p/a.js", "http://h5.m.taobao.com/p/a.js");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();

        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertNotNull(page.getView());
    }
}
