package com.taobao.browser.jsbridge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.vessel.VesselView;
import com.taobao.vessel.web.VesselWebView;
import com.taobao.weex.RenderContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.media.StateHub;

@RunWith(RobolectricTestRunner.class)
public class FloatLayerActivityTest {

    private FloatLayerActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(FloatLayerActivity.INTENT_URL, url);
        assertTrue(Nav.from(app).withExtras(extras).toUri("ihome://m.ihome.com/floatLayer"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FloatLayerActivity.class, started).setup().get();
    }

    /** The float layer link opens the screen with the page of its url in its container (full screen: the page is told the
     *  bar's height), covered until the page has loaded. */
    @Test
    public void theLinkShowsThePageUnderItsLoadingCover() {
        FloatLayerActivity screen = open("https://m.ihome.com/coupon.html");

        FrameLayout container = screen.findViewById(R.id.fl_container);
        VesselView vessel = (VesselView) container.getChildAt(0);
        WVUCWebView page = ((VesselWebView) vessel.getChildProxyView()).getWebView();
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("https://m.ihome.com/coupon.html?__paddingTop="));
        assertNotNull(vessel.findViewWithTag(IHomeWebMaskView.TAG));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.float_layer_close).getVisibility());

        Shadows.shadowOf(page).getWebViewClient().onPageStarted(page, "https://m.ihome.com/coupon.html", null);
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "https://m.ihome.com/coupon.html");
        assertNull(vessel.findViewWithTag(IHomeWebMaskView.TAG));
    }

    /** A failed load shows the cover's error text; the page's closeFloatLayer state closes the screen with its data. */
    @Test
    public void aFailedLoadShowsTheErrorAndThePageClosesTheLayer() {
        FloatLayerActivity screen = open("https://m.ihome.com/coupon.html");
        VesselView vessel = (VesselView) ((FrameLayout) screen.findViewById(R.id.fl_container)).getChildAt(0);
        WVUCWebView page = ((VesselWebView) vessel.getChildProxyView()).getWebView();

        Shadows.shadowOf(page).getWebViewClient().onReceivedError(page, -2, "host lookup", "https://m.ihome.com/coupon.html");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        IHomeWebMaskView cover = (IHomeWebMaskView) vessel.findViewWithTag(IHomeWebMaskView.TAG);
        assertEquals(View.VISIBLE, cover.getChildAt(1).getVisibility());

        StateHub.getInstance().putState(FloatLayerActivity.NAME_SPACE, "closeFloatLayer", "{\"picked\":3}");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("{\"picked\":3}", shadow.getResultIntent().getStringExtra(FloatLayerActivity.INTENT_DATA));
    }

    /** An album page asked for in Weex shows in a Weex page; the heron render it asks for is not there (the check reads the
     *  start's config adapter and sets up the render's environment), so it keeps the Weex render. */
    @Test
    public void aWeexAlbumPageShowsInAWeexPage() {
        FloatLayerActivity screen = open("https://m.ihome.com/app/mtb/ihome-app/pages/album_management?wh_weex=true&wx_heron=true");
        WeexPageFragment page = (WeexPageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertEquals(RenderContainer.class, ((ViewGroup) page.getView()).getChildAt(0).getClass());
    }
}
