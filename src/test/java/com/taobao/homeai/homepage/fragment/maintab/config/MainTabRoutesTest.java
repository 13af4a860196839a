package com.taobao.homeai.homepage.fragment.maintab.config;

import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v4.app.Fragment;

import com.taobao.router.core.FragmentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

@RunWith(RobolectricTestRunner.class)
public class MainTabRoutesTest {
    @Test
    public void eachDefaultTabReachesTheFragmentRoutedUnderItsUri() {
        // the routes that the bundles' route mappings register for the four tabs
        FragmentRouter.registerRoutes(new com.taobao.router.core.c() {
            @Override
            public void a(Map<String, Class<? extends Fragment>> map) {
                map.put("ihome://m.ihome.com/home", SupportFragment.class);
                map.put("ihome://m.ihome.com/glab/follow", SupportFragment.class);
                map.put("ihome://m.ihome.com/message", SupportFragment.class);
                map.put("ihome://m.ihome.com/myhome", SupportFragment.class);
            }
        });

        for (MainTabModel.TabModel tab : MainTabConfig.getInstance().getMainTabs().getTabs()) {
            String uri = MainTabConfig.getInstance().appendTagToUri(tab);
            assertTrue(uri, FragmentRouter.getRouteClass(Uri.parse(uri)) == SupportFragment.class);
            assertTrue(uri, FragmentRouter.createFragment(RuntimeEnvironment.getApplication(), tab.getUri()) instanceof SupportFragment);
        }
    }
}
