package com.taobao.homeai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.android.job.core.j;
import com.taobao.android.launcher.biz.launcher.WeexInitTask2;
import com.taobao.android.launcher.common.LauncherRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.core.StartupJobConfig;
import app.media.SwitchConfig2;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private List<String> ran() {
        return LauncherRuntime.configuration.dispatcher.executed();
    }

    @Test
    public void theApplicationRunsTheAttachStageInTheOrderOfItsGraph() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HomeAIApplication);
        List<String> ran = ran();
        j<String> attach = new j<>();
        new StartupJobConfig().a(attach);
        assertEquals("InitSafeMode", ran.get(0));
        for (String job : attach.nodes()) {
            for (String before : attach.dependenciesOf(job)) {
                if (ran.contains(job) && ran.contains(before)) {
                    assertTrue(before + " before " + job, ran.indexOf(before) < ran.indexOf(job));
                }
            }
        }
        assertTrue(ran.containsAll(java.util.Arrays.asList("InitSecIO", "InitBasicParam", "InitUt", "InitMtop", "InitPhenix")));
        // the boot-finished stage ran too, its appended job last
        assertTrue(ran.indexOf("InitStatisticsDump") > ran.indexOf("InitWopcBridge"));
        assertFalse(ran.contains("InitDAGPointsReport"));
    }

    @Test
    public void aLinkLaunchRunsTheLinkStageUnlessItsSwitchIsOff() {
        WeexInitTask2.weexInited = false;
        RuntimeEnvironment.getApplication().getSharedPreferences(SwitchConfig2.PREFS, 0).edit()
            .putBoolean("weexH5Off", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("homeai://detail"));
        Robolectric.buildActivity(Activity.class, link).setup();
        assertEquals(2, LauncherRuntime.launchMode);
        assertTrue(ran().contains("InitWeex"));
        assertFalse(WeexInitTask2.weexInited);
        LauncherRuntime.launchMode = 0;
    }

    @Test
    public void activitiesIdleAndLoginRunTheirStages() {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(ran().contains("InitTBPoplayer"));

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran().contains("InitLaunchdogAlarm"));
        assertFalse(ran().contains("InitZCacheColdStartup"));

        activity.pause().stop();
        assertTrue(ran().contains("InitTimeStampManagerStop"));
        assertFalse(ran().contains("InitTimeStampManagerStart"));
        activity.start();
        assertTrue(ran().indexOf("InitAccsOnForeground") < ran().indexOf("InitTimeStampManagerStart"));

        RuntimeEnvironment.getApplication().sendBroadcast(
            new Intent("NOTIFY_LOGIN_SUCCESS").setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LauncherRuntime.sLoginState.isLogin);
        assertTrue(ran().contains("InitAccsAfterLogin"));
    }
}
