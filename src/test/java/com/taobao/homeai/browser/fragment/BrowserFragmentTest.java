package com.taobao.homeai.browser.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.fragment.WVWebViewFragment;

import com.taobao.homeai.browser.fragment.weexfragment.WeexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.core.WeexConstants;
import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    private BrowserFragment open(String link) {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        BrowserFragment browser = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("full_path", link);
        args.putString("rewrite_url", link);
        browser.setArguments(args);
        screen.loadRootFragment(android.R.id.content, browser);
        ShadowLooper.idleMainLooper();
        return browser;
    }

    /** A web link shows its page in the web page fragment. */
    @Test
    public void aWebLinkShowsItsPage() {
        BrowserFragment browser = open("https://m.ihome.com/help.html");

        WebFragment web = browser.findChildFragment(WebFragment.class);
        assertEquals("https://m.ihome.com/help.html", web.getArguments().getString(WVWebViewFragment.URL));
        assertEquals("https://m.ihome.com/help.html", Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    /** A Weex link is rendered by the Weex page fragment; when the page degrades, the web page fragment takes its place. */
    @Test
    public void aWeexLinkRendersItsBundleAndDegradesToTheWebPage() {
        String link = "https://m.ihome.com/app/ihome/list.html?wh_weex=true&_wx_f_=1";
        BrowserFragment browser = open(link);

        WeexFragment weex = browser.findChildFragment(WeexFragment.class);
        assertEquals(link, weex.getOriginalUrl());
        assertNotNull(weex.getView().findViewById(com.taobao.homeai.R.id.container_test_id));

        Intent degrade = new Intent(BrowserFragment.DEGRADE_ACTION);
        degrade.putExtra(WeexConstants.KEY_WEEX_URL, link);
        LocalBroadcastManager.getInstance(browser.getContext()).sendBroadcast(degrade);
        ShadowLooper.idleMainLooper();

        assertNull(browser.findChildFragment(WeexFragment.class));
        WebFragment web = browser.findChildFragment(WebFragment.class);
        assertEquals(link + "&disableAB=1&hybrid=true&_wx_f_=2", Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    /** A link routed to the page carries its full path alone, which the page shows. */
    @Test
    public void aRoutedLinkWithoutARewriteUrlShowsItsPage() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        BrowserFragment browser = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("full_path", "https://m.ihome.com/help.html");
        browser.setArguments(args);
        screen.loadRootFragment(android.R.id.content, browser);
        ShadowLooper.idleMainLooper();

        WebFragment web = browser.findChildFragment(WebFragment.class);
        assertEquals("https://m.ihome.com/help.html", Shadows.shadowOf(web.getWebView()).getLastLoadedUrl());
    }
}
