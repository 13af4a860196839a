package com.taobao.android.publisher.modules.windvane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.nav.Nav;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.ActivityStack;
import app.media.FileNameUtils;

/** The live video template's bridge (TLVideoTemplate), registered by the publisher's launch job. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the launch job's registrations, the activity stack and Nav's monitor are static state the app's start also sets
@Config(instrumentedPackages = "com.taobao.android.publisher.modules.windvane")
public class LiveVideoWvPluginTest {

    private ActivityController<Activity> page;
    private WVApiPlugin plugin;
    private final List<Boolean> answers = new ArrayList<>();
    private WVCallBackContext callback;

    @Before
    public void registerAndFind() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitIHomePublish")).execute();
        page = Robolectric.buildActivity(Activity.class).setup();
        plugin = WVPluginManager.createPlugin("TLVideoTemplate", page.get());
        callback = new WVCallBackContext((ok, result) -> answers.add(ok));
    }

    @After
    public void close() {
        page.pause().stop().destroy();
    }

    @Test
    public void aVideoAlreadyInTheGalleryIsReportedDownloadedAndAnEmptyListIsRefused() throws Exception {
        assertTrue(plugin instanceof LiveVideoWvPlugin);
        String url = "https://video.example/live/1.mp4";
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        assertTrue(new File(dcim, FileNameUtils.fromUrl(url) + "-tblive.mp4").createNewFile());

        assertTrue(plugin.execute("downloadVideo", "{\"videoUrls\":[\"" + url + "\"]}", callback));
        assertTrue(plugin.execute("downloadVideo", "{\"videoUrls\":[]}", callback));
        assertTrue(plugin.execute("downloadVideo", "", callback));
        assertEquals(3, answers.size());
        assertEquals(Boolean.TRUE, answers.get(0));
        assertEquals(Boolean.FALSE, answers.get(1));
        assertEquals(Boolean.FALSE, answers.get(2));
        // an action the bridge doesn't know is not handled
        assertEquals(false, plugin.execute("shareVideo", "{}", callback));
    }

    @Test
    public void theOtherVideosOfARequestAreStillFetchedWhenTheFirstIsInTheGallery() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitDownloader")).execute();
        String url = "https://video.example/live/2.mp4";
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        assertTrue(new File(dcim, FileNameUtils.fromUrl(url) + "-tblive.mp4").createNewFile());

        String missing = new File(dcim, "missing.mp4").toURI().toString();
        plugin.execute("downloadVideo", "{\"videoUrls\":[\"" + url + "\",\"" + missing + "\"]}", callback);
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // the second video is fetched, and its failure is the request's one answer
        assertEquals(java.util.Collections.singletonList(Boolean.FALSE), answers);
    }

    @Test
    public void aCompletedPublishOpensTheHomeFollowTabFromTheTopPage() {
        final List<String> asked = new ArrayList<>();
        Nav.registerNavMonitor(new Nav.g() {
            @Override
            public void a(Context context, String pageUrl, int noError, long startTime, long realTime, long cpuTime) {
            }

            @Override
            public void a(Context context, String pageUrl, Exception exception, boolean noError) {
                asked.add(pageUrl);
            }
        });
        // as the app's activity callbacks record it
        ActivityStack.getInstance().onActivityResumed(page.get());
        assertTrue(plugin.execute("publishComplete", "{}", callback));
        assertEquals(1, asked.size());
        assertTrue(asked.get(0), asked.get(0).startsWith("ihome://m.ihome.com/home?tab=follow&isRefresh=true"));
    }
}
