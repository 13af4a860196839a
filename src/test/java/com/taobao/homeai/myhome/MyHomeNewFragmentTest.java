package com.taobao.homeai.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.view.tablayout.ExTabLayout;
import com.taobao.router.core.FragmentRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.MyHomeRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class MyHomeNewFragmentTest {

    @Before
    public void setUp() {
        FragmentRouter.registerRoutes(new MyHomeRouteMapping());
    }

    @Test
    public void theUserPageShowsItsTabsAndTheErrorViewWhenTheHeaderCannotLoad() {
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/myhome")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.findFragment(MyHomeNewFragment.class).getView();

        ExTabLayout tabs = root.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(MyHomeNewFragment.TAB_NAME_DYNAMIC, ((android.widget.TextView) tabs.getTabAt(0).getCustomView()).getText().toString().trim());
        assertEquals(MyHomeNewFragment.TAB_NAME_PRAISE, ((android.widget.TextView) tabs.getTabAt(1).getCustomView()).getText().toString().trim());
        // no server answers here: the header request fails and the page shows its error view
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_view).getVisibility());
        assertNotNull(root.findViewById(R.id.viewpager));
    }
}
