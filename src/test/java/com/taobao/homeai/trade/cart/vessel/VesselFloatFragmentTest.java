package com.taobao.homeai.trade.cart.vessel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.taobao.vessel.web.VesselWebView;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.media.VesselNavBarSetter;

@RunWith(RobolectricTestRunner.class)
public class VesselFloatFragmentTest {
    private static final String COUPONS = "https://market.m.example/cart/coupons?sellerId=42";

    /**
     * Added over the cart as its float controller adds it, the float shows its url in the page
     * container's web page and hands Weex pages its navigation hook while it shows; closed, it
     * tells its listener and takes the hook back.
     */
    @Test
    public void theFloatShowsItsPageAndTakesItsHookBackWhenClosed() {
        FragmentActivity cart = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VesselFloatFragment coupons = new VesselFloatFragment();
        final boolean[] dismissed = {false};
        coupons.setOnDismissListener(new FloatFragment.DismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
            }
        });
        coupons.setUrl(COUPONS);
        cart.getSupportFragmentManager().beginTransaction().add(android.R.id.content, coupons, VesselFloatFragment.TAG).commit();
        ShadowLooper.idleMainLooper();

        View page = coupons.getVesselView().getChildProxyView();
        assertEquals(COUPONS, Shadows.shadowOf(((VesselWebView) page).getWebView()).getLastLoadedUrl());
        assertTrue(WXSDKEngine.getActivityNavBarSetter() instanceof VesselNavBarSetter);

        coupons.dismissWithAnimation();
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed[0]);
        cart.getSupportFragmentManager().beginTransaction().remove(coupons).commitNow();
        assertNull(WXSDKEngine.getActivityNavBarSetter());
    }
}
