package com.taobao.homeai.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.monitor.terminator.common.ApmEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.media.UrlFilter;

@RunWith(RobolectricTestRunner.class)
public class InitPhenixTest {

    @Test
    public void theLaunchJobStartsTheWhiteScreenMonitorOnEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomePhenix")).execute();

        assertSame(app, ApmEnvironment.getInstance().getContext());
        // a screen that comes up is watched: its window's touches go through the monitor first
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Proxy.isProxyClass(screen.getWindow().getCallback().getClass()));
    }

    @Test
    public void aScreenOpenedForAnExcludedUrlIsNotWatched() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomePhenix")).execute();
        UrlFilter.addBlockedHost("ihome://m.ihome.com/cashier");

        Intent blocked = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/cashier?order=7"));
        Activity screen = Robolectric.buildActivity(Activity.class, blocked).setup().get();
        assertFalse(Proxy.isProxyClass(screen.getWindow().getCallback().getClass()));

        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/feeds?order=7"));
        screen = Robolectric.buildActivity(Activity.class, other).setup().get();
        assertTrue(Proxy.isProxyClass(screen.getWindow().getCallback().getClass()));
    }
}
