package com.taobao.router.core;

import static org.junit.Assert.assertTrue;

import com.taobao.homeai.fragment.CustomSsoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.LoginRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class FragmentRouterTest {
    @Test
    public void aRouteSetUnderItsShortNameRegistersItsPages() {
        FragmentRouter.registerRoutes(new LoginRouteMapping());

        assertTrue(FragmentRouter.createFragment(null, "ihome://m.ihome.com/login?from=home") instanceof CustomSsoFragment);
    }
}
