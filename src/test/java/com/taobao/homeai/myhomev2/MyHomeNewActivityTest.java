package com.taobao.homeai.myhomev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.router.core.FragmentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.MyHomeRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class MyHomeNewActivityTest {
    /**
     * The older user page opens for the user its data names: the header and the posts tab show;
     * its route (the fragment's app:// link) reaches the same page.
     */
    @Test
    public void theOlderUserPageShowsThatUsersHeaderAndPosts() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://m.app.example/userhome?userId=42"));
        MyHomeNewActivity activity = Robolectric.buildActivity(MyHomeNewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyHomeNewFragment page = activity.findFragment(MyHomeNewFragment.class);

        assertEquals("42", page.getArguments().getString(MyHomeNewFragment.TARGET_USER_ID));
        assertTrue(page.getArguments().getBoolean(MyHomeNewFragment.FROM_MY_HOME_ACTIVITY));
        View root = page.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.recycler_view_user_head).getVisibility());
        ExTabLayout tabs = root.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals(MyHomeNewFragment.TAB_NAME_DYNAMIC, tabs.getTabAt(0).getText().toString());

        FragmentRouter.registerRoutes(new MyHomeRouteMapping());
        assertTrue(FragmentRouter.createFragment(activity, "app://m.app.example/myhome") instanceof MyHomeNewFragment);
    }
}
