package android.taobao.windvane.packageapp.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.zcache.ZCacheProxyImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.media.WindVaneApiSetup;

/** The cache's developer bridge "ZCacheDev", registered with the web container's own APIs, hands a page's action to the cache core. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheDevTest {

    @Test
    public void aPagesActionReachesTheCacheCoreAndItsAnswerThePage() throws Exception {
        Field core = ZCacheProxyImpl.class.getDeclaredField("cacheCore");
        core.setAccessible(true);
        core.set(null, null);
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitZCacheColdStartup")).execute();
        WindVaneApiSetup.setup();

        List<String> answers = new ArrayList<>();
        WVPluginManager.createPlugin("ZCacheDev", RuntimeEnvironment.getApplication())
                .execute("clearAll", "{}", new WVCallBackContext((success, result) -> answers.add(success + " " + result)));

        assertEquals(1, answers.size());
        assertEquals("false {\"msg\":\"no dev action clearAll\"}", answers.get(0));
    }

    /** A page's action before the cache has started is refused, not lost with the bridge. */
    @Test
    public void aPagesActionBeforeTheCacheStartedIsRefused() throws Exception {
        Field core = ZCacheProxyImpl.class.getDeclaredField("cacheCore");
        core.setAccessible(true);
        core.set(null, null);
        WindVaneApiSetup.setup();

        List<String> answers = new ArrayList<>();
        WVPluginManager.createPlugin("ZCacheDev", RuntimeEnvironment.getApplication())
                .execute("clearAll", "{}", new WVCallBackContext((success, result) -> answers.add(success + " " + result)));

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false"));
    }
}
