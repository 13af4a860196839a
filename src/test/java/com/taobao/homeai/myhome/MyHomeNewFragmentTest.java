package com.taobao.homeai.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.myhome.dynamic.MyHomeDynamicFragment;
import com.taobao.homeai.myhome.goodslab.MyHomeGoodsLabFragment;
import com.taobao.homeai.myhome.praise.MyHomePraiseFragment;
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
        assertEquals(3, tabs.getTabCount());
        assertEquals(MyHomeNewFragment.TAB_NAME_DYNAMIC, ((android.widget.TextView) tabs.getTabAt(0).getCustomView()).getText().toString().trim());
        assertEquals(MyHomeNewFragment.TAB_NAME_GOODS_LAB, ((android.widget.TextView) tabs.getTabAt(1).getCustomView()).getText().toString().trim());
        assertEquals(MyHomeNewFragment.TAB_NAME_PRAISE, ((android.widget.TextView) tabs.getTabAt(2).getCustomView()).getText().toString().trim());
        // no server answers here: the header request fails and the page shows its error view
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_view).getVisibility());
        android.support.v4.view.ViewPager pager = root.findViewById(R.id.viewpager);
        // the pager makes its pages when it is measured
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // the tabs' pages: the user's posts, their goods and what they liked; the posts page's first request fails too
        android.support.v4.app.FragmentStatePagerAdapter adapter = (android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof MyHomeDynamicFragment);
        assertTrue(adapter.getItem(1) instanceof MyHomeGoodsLabFragment);
        assertTrue(adapter.getItem(2) instanceof MyHomePraiseFragment);
        assertErrorShown(adapter.getItem(0).getView());
        // the goods tab: its page loads when its tab is chosen, and its first request fails too
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertErrorShown(adapter.getItem(1).getView());
    }

    private static void assertErrorShown(View page) {
        for (int i = 0; i < 100 && page.findViewById(R.id.error_view).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
    }
}
