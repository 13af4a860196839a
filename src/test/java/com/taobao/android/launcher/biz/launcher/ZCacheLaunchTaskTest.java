package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.emas.datalab.stage.Stage;
import com.alibaba.emas.datalab.stage.StageKeysInfo;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.zcache.ZCacheInitHelper;
import com.taobao.zcache.ZCacheProxyImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

import app.media.UpdateListenerHolder;
import app.media.ZcacheStatReporter;

/** The ZCache launch jobs, run by the job runner: the lab's reporter first, then the cache. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheLaunchTaskTest {

    @Before
    public void freshProcess() throws Exception {
        // Each test is a process of its own, but the cache core is kept in a static and made once:
        // make it again for this test's application.
        Field core = ZCacheProxyImpl.class.getDeclaredField("cacheCore");
        core.setAccessible(true);
        core.set(null, null);
    }

    private void run(String job) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask(job)).execute();
    }

    @Test
    public void theLaunchJobsStartTheCacheAndTheLabsPacksFindNothingNew() {
        run("InitZCacheDatalabColdStartup");
        run("InitZCacheColdStartup");
        assertTrue(ZCacheInitHelper.getCore() instanceof ZcacheStatReporter);
        assertNotNull(ZCacheProxyImpl.getCacheCore());

        final int[] updated = {-1};
        UpdateListenerHolder.getInstance().setListener(count -> updated[0] = count);
        StageKeysInfo download = new StageKeysInfo();
        download.keys = Collections.singleton("home");
        ((ZcacheStatReporter) ZCacheInitHelper.getCore()).a(Stage.DOWNLOAD, download);
        assertEquals(0, updated[0]);
    }
}
