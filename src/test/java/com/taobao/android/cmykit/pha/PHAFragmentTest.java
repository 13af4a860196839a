package com.taobao.android.cmykit.pha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.cmykit.pha.jsbridge.JsBridgeCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.media.StateHub;
import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class PHAFragmentTest {
    private static final String PAGE = "https://m.ihome.com/app/glab/groupdetail?pha=true&disableNav=YES";

    private static PHAFragment show(ActivityController<SupportActivity> controller, String url) {
        PHAFragment pha = new PHAFragment();
        Bundle arguments = new Bundle();
        arguments.putString("manifestUrl", url);
        pha.setArguments(arguments);
        controller.get().loadRootFragment(android.R.id.content, pha);
        ShadowLooper.idleMainLooper();
        return pha;
    }

    /**
     * Shown from its manifest URL, the fragment gets the page from its page controller and shows
     * it in a web view, with its native plugin registered while it lives.
     */
    @Test
    public void thePageOfItsManifestShowsInAWebView() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        PHAFragment pha = show(controller, PAGE);

        WVUCWebView web = pha.getWebView();
        assertNotNull(web);
        assertEquals(PAGE, Shadows.shadowOf(web).getLastLoadedUrl());
        assertSame(JsBridgeCache.class, WVPluginManager.getPlugin(PHAFragment.WINDVANE_JS_PLUGIN_NAME));
        assertTrue(pha.getPerformanceData().containsKey("pageAttachEnd"));

        controller.destroy();
        assertNull(WVPluginManager.getPlugin(PHAFragment.WINDVANE_JS_PLUGIN_NAME));
    }

    /** A page opened with disableBack keeps the back key until the page enables it again. */
    @Test
    public void backStaysOnThePageUntilThePageEnablesIt() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        PHAFragment pha = show(controller, PAGE + "&disableBack=true");

        assertTrue(pha.onBackPressedSupport());
        StateHub.getInstance().putState("namespace_pha", "enableBackPress", "{\"enable\":true}");
        assertFalse(pha.onBackPressedSupport());
    }
}
