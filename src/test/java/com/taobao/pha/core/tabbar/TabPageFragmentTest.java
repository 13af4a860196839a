package com.taobao.pha.core.tabbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TabPageFragmentTest {

    /** A tab page shows its page in a web view under the page's title; the page's own title replaces it. */
    @Test
    public void aTabPageShowsItsPageUnderItsTitle() {
        TabPageModel.Page page = new TabPageModel.Page();
        page.pagePath = "https://m.ihome.com/pha/tab1.html";
        page.window = new TabPageModel.Window();
        page.window.defaultTitle = "Deals";
        page.window.backgroundColor = "#FFEEDD";
        Bundle args = new Bundle();
        args.putSerializable("key_tab_model", page);
        TabPageFragment tab = new TabPageFragment();
        tab.setArguments(args);

        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        assertEquals("Deals", screen.getTitle());
        WVUCWebView web = (WVUCWebView) ((ViewGroup) tab.getView()).getChildAt(0);
        assertEquals("https://m.ihome.com/pha/tab1.html", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" PHA/1.0.0"));

        Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Today's deals");
        assertEquals("Today's deals", screen.getTitle());
        assertFalse(tab.onBackPressed());
    }

    /** A tab whose view is taken down and built again (detached, then attached) shows the same web view. */
    @Test
    public void aTabPageKeepsItsWebViewWhenItsViewIsBuiltAgain() {
        TabPageModel.Page page = new TabPageModel.Page();
        page.pagePath = "https://m.ihome.com/pha/tab1.html";
        Bundle args = new Bundle();
        args.putSerializable("key_tab_model", page);
        TabPageFragment tab = new TabPageFragment();
        tab.setArguments(args);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WVUCWebView web = (WVUCWebView) ((ViewGroup) tab.getView()).getChildAt(0);

        screen.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();

        assertSame(web, ((ViewGroup) tab.getView()).getChildAt(0));
    }

    /** A tab made without a page model (which the fragment allows) resumes, hides and shows again. */
    @Test
    public void aTabWithoutAPageModelResumesAndShowsAgain() {
        TabPageFragment tab = new TabPageFragment();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        screen.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        assertTrue(tab.isResumed());
        assertFalse(tab.isHidden());
    }
}
