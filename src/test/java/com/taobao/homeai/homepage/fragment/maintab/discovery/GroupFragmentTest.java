package com.taobao.homeai.homepage.fragment.maintab.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.router.core.FragmentRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.HomeRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {
    /** The group tab's route shows the group page: the PHA fragment loads the group detail page. */
    @Test
    public void theGroupTabRouteShowsTheGroupPage() {
        FragmentRouter.registerRoutes(new HomeRouteMapping());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/glab/group_tab")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GroupFragment group = activity.findFragment(GroupFragment.class);
        assertNotNull(group);
        assertEquals(GroupFragment.GROUP_URL, group.mManifestUrl);
        WVUCWebView web = group.getWebView();
        assertNotNull(web);
        assertEquals(GroupFragment.GROUP_URL, shadowOf(web).getLastLoadedUrl());
    }
}
