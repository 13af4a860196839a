package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.ariver.TriverNavHooker;
import com.taobao.homeai.homepage.fragment.MainFragment;
import com.taobao.homeai.homepage.fragment.MainFragmentTest;
import com.taobao.homeai.homepage.fragment.maintab.config.FragmentCache;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.ranger.api.IRanger;
import com.taobao.tao.log.LogConfig;
import com.taobao.tao.log.LogFileUtils;
import com.taobao.tlog.adapter.AdapterInitializer;
import com.tmall.android.dai.DaiEngine;
import com.taobao.router.core.FragmentRouter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The launch jobs whose work stands under another name in the files, run by the job runner. */
@RunWith(RobolectricTestRunner.class)
public class TwinLaunchTaskTest {

    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    @Test
    public void navigationJobsHookTheRouter() {
        long before = Nav.priorHookers.stream().filter(h -> h instanceof TriverNavHooker).count();
        run("InitTriverNav");
        assertEquals(before + 1, Nav.priorHookers.stream().filter(h -> h instanceof TriverNavHooker).count());
    }

    @Test
    public void theRemoteLogIsSetUpAndThenOpenedToThePushChannel() throws Exception {
        run("InitTaoLog");
        for (int i = 0; i < 100 && !LogConfig.getInstance().isInitialized(); i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(LogConfig.getInstance().getLogDir()).isDirectory());

        run("InitTaoLogForAccs");
        assertTrue(LogConfig.getInstance().isAccsReady() && AdapterInitializer.isInitialized());
    }

    @Test
    public void theRemoteLogListsItsDatedFilesOldestFirst() throws Exception {
        run("InitTaoLog");
        for (int i = 0; i < 100 && !LogConfig.getInstance().isInitialized(); i++) {
            Thread.sleep(50);
        }
        File dir = new File(LogConfig.getInstance().getLogDir());
        dir.mkdirs();
        for (String name : new String[]{"app", "app_20240102_1.log", "app_20240101_1.log"}) {
            new File(dir, name).createNewFile();
        }
        List<String> files = LogFileUtils.listLogFiles("app", 0);
        assertTrue(files.remove(new File(dir, "app").getAbsolutePath()));
        assertEquals(Arrays.asList(new File(dir, "app_20240101_1.log").getAbsolutePath(),
                new File(dir, "app_20240102_1.log").getAbsolutePath()), files);
    }

    @Test
    public void theRangerJobBindsTheRangerService() {
        run("InitRangerService");
        assertEquals(IRanger.ACTION_NAME,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void theDeviceAiEngineStartsForTheDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-9");
        run("InitDAIColdStartup");
        assertEquals("device-9", DaiEngine.getConfig().userInfoProvider.getUtdid());
    }

    @Test
    public void theIdleJobHasTheMainFragmentLoadItsTabs() {
        FragmentRouter.registerRoutes(map -> {
            map.put(MainTabConfig.MAIN_TAB, MainFragment.class);
            map.put("ihome://m.ihome.com/home", MainFragmentTest.HomeTab.class);
        });
        Intent intent = new Intent().putExtra("target", "ihome://m.ihome.com/main?tab=home");
        FragmentContainerActivity activity =
                Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment main = activity.findFragment(MainFragment.class);
        MainFragmentTest.HomeTab home = main.findChildFragment(MainFragmentTest.HomeTab.class);
        main.getChildFragmentManager().beginTransaction().remove(home).commitNow();
        assertFalse(home.isAdded());

        FragmentCache.fragmentCache.put(MainTabConfig.MAIN_TAB, main);
        run("InitIHomeHomeIdle");
        FragmentCache.fragmentCache.remove(MainTabConfig.MAIN_TAB);
        assertTrue(home.isAdded());
    }
}
