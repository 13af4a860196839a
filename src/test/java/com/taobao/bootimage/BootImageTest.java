package com.taobao.bootimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.Cache;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The boot image: its first-screen launch job restores it from the cache and shows it on the home page's first resume;
 * its boot-finished job fetches the boot images on offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.bootimage")
public class BootImageTest {

    @Test
    public void theFirstScreenJobShowsTheCachedBootImageOnTheHomePagesColdStart() {
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        Cache cache = AVFSCacheManager.getInstance().cacheForModule("bootimage").getFileStorage();
        cache.put("fatigue_info", "{\"old\":{\"times\":1,\"lastTimeMs\":0,\"expireTimeMs\":" + (now + day) + "}}");
        // as mock data, which the boot-finished job's update (started with the screen) leaves in place
        cache.put("bootimage_mock_info", "{\"mockExpireTimeMs\":" + (now + day) + ",\"result\":["
                + "{\"itemId\":\"hot\",\"hotStart\":true,\"imgUrl\":\"/boot/hot.png\",\"gmtEndMs\":" + (now + day) + "},"
                + "{\"itemId\":\"cold\",\"coldStart\":true,\"times\":1,\"imgUrl\":\"/boot/cold.png\",\"waitTime\":3,"
                + "\"targetUrl\":\"ihome://m.ihome.com/searchHome\",\"gmtEndMs\":" + (now + day) + "}]}");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("InitBootImageResource"));

        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        FrameLayout layer = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(layer.getChildAt(0) instanceof ImageView);
        // the cold start's image, counted against its one showing
        assertEquals(1, BootImageDataMgr.getInstance().getFatigueInfo("cold").times);
        assertEquals(null, BootImageDataMgr.getInstance().getFatigueInfo("hot"));

        // a tap closes it; otherwise its wait time does
        layer.performClick();
        assertEquals(null, layer.getParent());
        assertFalse(BootImageDataMgr.getInstance().isFatigueAllowed(
                BootImageDataMgr.getInstance().getCurrentBootImageData().result.get(1)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With no fatigue data cached (a first start, or all of it expired), the cached boot image still comes back. */
    @Test
    public void theCachedBootImageComesBackWithoutFatigueData() throws Exception {
        Cache cache = AVFSCacheManager.getInstance().cacheForModule("bootimage").getFileStorage();
        cache.remove("fatigue_info");
        cache.put("bootimage_mock_info", "{\"mockExpireTimeMs\":" + (System.currentTimeMillis() + 24 * 3600 * 1000L)
                + ",\"result\":[{\"itemId\":\"first\",\"coldStart\":true,\"imgUrl\":\"/boot/first.png\"}]}");
        // a fresh manager, as at a process start: the shared one restores only once
        java.lang.reflect.Constructor<BootImageDataMgr> create = BootImageDataMgr.class.getDeclaredConstructor();
        create.setAccessible(true);
        BootImageDataMgr images = create.newInstance();

        images.restoreFromCache();
        assertEquals("first", images.getCurrentBootImageData().result.get(0).itemId);
    }

    /** The update asks the config engine for the splash list and keeps the brand boot images' ids it lists (none before the engine has started). */
    @Test
    public void theBootFinishedJobFetchesTheEnginesBootImages() throws InterruptedException {
        android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("bootimage", android.content.Context.MODE_PRIVATE);
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitBootImageIdle")).execute();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !prefs.contains("itemIds")) {
            Thread.sleep(20);
        }
        assertEquals("", prefs.getString("itemIds", null));
    }

    /** A boot image's period keeps it back after a showing until that time has passed; without a period or count it may show again. */
    @Test
    public void aShowingHoldsTheImageBackForItsPeriod() {
        BootImageDataMgr images = BootImageDataMgr.getInstance();
        com.taobao.bootimage.data.BootImageInfo hourly = new com.taobao.bootimage.data.BootImageInfo();
        hourly.itemId = "hourly";
        hourly.periodSeconds = 3600;
        com.taobao.bootimage.data.BootImageInfo free = new com.taobao.bootimage.data.BootImageInfo();
        free.itemId = "free";
        assertTrue(images.isFatigueAllowed(hourly));

        images.recordFatigue("hourly", true, System.currentTimeMillis());
        images.recordFatigue("free", true, System.currentTimeMillis());
        assertFalse(images.isFatigueAllowed(hourly));
        assertTrue(images.isFatigueAllowed(free));

        images.recordFatigue("hourly", false, System.currentTimeMillis() - 3601 * 1000L);
        assertTrue(images.isFatigueAllowed(hourly));
    }
}
