package com.taobao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.extra.uc.WVUCWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SimpleBrowserActivityTest {

    /** The web page screen shows the page of its link; a resource from the payment host is noted; back with no history closes it. */
    @Test
    public void theScreenShowsThePageOfItsLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.ihome.com/help.html"));
        ActivityController<SimpleBrowserActivity> controller = Robolectric.buildActivity(SimpleBrowserActivity.class, intent).setup();
        SimpleBrowserActivity screen = controller.get();

        WVUCWebView page = SimpleBrowserActivity.getWebFragment(screen).getWebView();
        assertEquals("https://m.ihome.com/help.html", Shadows.shadowOf(page).getLastLoadedUrl());

        SimpleBrowserActivity.targetHostSeen = false;
        Shadows.shadowOf(page).getWebViewClient().onLoadResource(page, "https://m.ihome.com/logo.png");
        assertFalse(SimpleBrowserActivity.targetHostSeen);
        Shadows.shadowOf(page).getWebViewClient().onLoadResource(page, "https://" + SimpleBrowserActivity.getTargetHost() + "/pay.js");
        assertTrue(SimpleBrowserActivity.targetHostSeen);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
