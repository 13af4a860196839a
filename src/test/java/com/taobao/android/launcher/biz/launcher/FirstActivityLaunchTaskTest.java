package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.view.video.VideoViewComponent;
import com.taobao.weex.WXSDKEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.media.PrimaryServiceRegistry;
import app.media.SwitchConfig2;

/** The jobs of the first screen's stage, and of the stage a link that woke the app adds. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityLaunchTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Activity> screen;

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        LauncherRuntime.launchMode = 0;
    }

    private List<String> ran() {
        return LauncherRuntime.configuration.dispatcher.executed();
    }

    private void ranAs(String job, Class<?> type) {
        assertTrue(job, type.isInstance(new LauncherTaskRegistry().getTask(job)));
        assertTrue(job, ran().contains(job));
    }

    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private long count(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> services() throws Exception {
        Field services = PrimaryServiceRegistry.class.getDeclaredField("services");
        services.setAccessible(true);
        return (Map<String, Object>) services.get(PrimaryServiceRegistry.getInstance());
    }

    @Test
    public void theFirstScreenStartsItsSdksAndWeex() throws Exception {
        UcSoInjectTask.ucSoInjected = false;
        WeexInitTask2.weexInited = false;
        services().put("stale", new Object());
        assertFalse(ran().contains("InitABTest"));

        screen = Robolectric.buildActivity(Activity.class).setup();

        ranAs("InitABTest", ABTestLaunchTask.class);
        assertTrue(logged("InitABTest", app.getPackageName()));

        // The app's router: a screen opened through it slides in from the right.
        ranAs("InitNav", HomeNavLaunchTask.class);
        assertTrue(Nav.from(screen.get()).toUri("ihome://m.ihome.com/productAll"));
        assertEquals(R.anim.push_left_in, shadowOf(screen.get()).getPendingTransitionEnterAnimationResourceId());

        // InterceptTask (InitLinkManager) has no work of its own; the router's jobs follow it.
        ranAs("InitLinkManager", InterceptTask.class);
        assertTrue(ran().indexOf("InitNav") < ran().indexOf("InitLinkManager"));

        ranAs("InitJTrack", AnalyticsInitTask.class);
        assertTrue(logged("analytics", app.getPackageName()));

        ranAs("InitConfigCenterLifecycle", ServiceResetTask.class);
        assertTrue(services().isEmpty());

        ranAs("InitUCSoInject", UcSoInjectTask.class);
        assertTrue(UcSoInjectTask.ucSoInjected);
        assertTrue(logged("UCSoInjectTask", app.getPackageName()));

        ranAs("InitWeexSucks", WeexOptOutTask.class);
        assertTrue(WeexInitTask2.weexInited);
        assertEquals(1, count("LauncherInitWeex"));

        ranAs("InitDWBase", DWLauncher1Task.class);
        assertTrue(logged("DWLauncher1", app.getPackageName()));

        // EmptyInitTask (the second analytics start) has no work of its own.
        ranAs("InitUt4Aplus", EmptyInitTask.class);

        ranAs("InitIHomeWeexComponent", WeexInitTask.class);
        assertEquals(VideoViewComponent.class, WXSDKEngine.getComponent("ihomevideo"));
    }

    @Test
    public void aLinkAddsItsStageButTheWebCoreIsInjectedOnce() {
        UcSoInjectTask.ucSoInjected = false;
        app.getSharedPreferences(SwitchConfig2.PREFS, 0).edit().putBoolean("prewvWeb", true).commit();

        screen = Robolectric.buildActivity(Activity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse("homeai://detail"))).setup();

        // InterceptNoopTask (InitLinkManagerB) has no work of its own.
        ranAs("InitLinkManagerB", InterceptNoopTask.class);
        // The first screen's InitUCSoInject ran first, so the link's own injection is left out.
        ranAs("InitUCSoInjectB", UcSoInjectWebTask.class);
        assertEquals(1, count("UCSoInjectTask"));

        UcSoInjectTask.ucSoInjected = false;
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitUCSoInjectB")).execute();
        assertTrue(UcSoInjectTask.ucSoInjected);
        assertEquals(2, count("UCSoInjectTask"));

        // BroadcastLogin (SessionCheckTask) waits for a valid session: see SessionLaunchTaskTest.
        ranAs("BroadcastLogin", SessionCheckTask.class);
    }
}
