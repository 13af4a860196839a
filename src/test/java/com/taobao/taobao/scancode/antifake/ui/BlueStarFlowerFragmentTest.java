package com.taobao.taobao.scancode.antifake.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.taobao.homeai.R;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BlueStarFlowerFragmentTest {

    /** The anti-fake check of a scanned code (kind 0) loads the check page with the code and what was read; its back
     *  button hands back to the scan page. */
    @Test
    public void loadsTheCheckPageWithTheCodeAndHandsBack() {
        final boolean[] back = new boolean[1];
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlueStarFlowerFragment fragment = new BlueStarFlowerFragment(0, "a b", "0_123", new BlueStarFlowerFragment.HandleBackListener() {
            @Override
            public void handleBack() {
                back[0] = true;
            }
        });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "flower").commitNow();

        WebView page = fragment.getView().findViewById(R.id.flowerwebview);
        assertEquals("https://h5.mall.example/mtx/anti_forgery.html?code=a+b&decodeResult=0_123",
                Shadows.shadowOf(page).getLastLoadedUrl());
        fragment.getView().findViewById(R.id.kakalib_button_nav_left).performClick();
        assertTrue(back[0]);
    }

    /** A code whose check answers with a link elsewhere, its page closed before the link is followed: nothing
     *  is opened and nothing fails. */
    @Test
    public void closingBeforeTheLinkIsFollowedOpensNothing() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlueStarFlowerFragment fragment = new BlueStarFlowerFragment(0, "a b", "0_123", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "flower").commitNow();
        BlueStarResponseDataNew data = new BlueStarResponseDataNew();
        data.compatibleLink = "https://h5.mall.example/mtx/elsewhere.html";
        fragment.showBlueStarWeb(data);
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
