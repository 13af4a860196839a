package app.media;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.taobao.pha.core.PhaEnvironment;
import com.taobao.pha.core.PhaSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// A sandbox of its own: the tests set and clear the PHA environment that the start's community kit
// builds once a process for the tests that share a sandbox.
@Config(instrumentedPackages = "app.media.PhaLogger")
@RunWith(RobolectricTestRunner.class)
public class PhaLoggerTest {

    private final List<String> lines = new ArrayList<>();

    private final com.taobao.pha.core.PhaLogger handler = new com.taobao.pha.core.PhaLogger() {
        @Override public void logInfo(String tag, String msg) { lines.add("I " + tag + " " + msg); }
        @Override public void logDebug(String tag, String msg) { lines.add("D " + tag + " " + msg); }
        @Override public void logWarn(String tag, String msg) { lines.add("W " + tag + " " + msg); }
        @Override public void logError(String tag, String msg) { lines.add("E " + tag + " " + msg); }
    };

    @After
    public void clear() {
        PhaSdk.init(null, null);
    }

    @Test
    public void eachLevelReachesTheEnvironmentsHandlerUnderThePhaTag() {
        PhaEnvironment env = new PhaEnvironment.Builder().setHostDelegate(handler).build();
        PhaSdk.init(RuntimeEnvironment.getApplication(), env);

        PhaLogger.logInfo("Page", "shown");
        PhaLogger.logDebug("Page", "layout");
        PhaLogger.logWarn("Page", "slow");
        PhaLogger.logError(null, "failed");
        PhaLogger.logInfo("Page", null);

        assertEquals(4, lines.size());
        assertEquals("I PHA_LOG_V2.Page shown", lines.get(0));
        assertEquals("D PHA_LOG_V2.Page layout", lines.get(1));
        assertEquals("W PHA_LOG_V2.Page slow", lines.get(2));
        assertEquals("E PHA_LOG_V2.DEFAULT_TAG failed", lines.get(3));
    }

    @Test
    public void withoutAnEnvironmentOnlyErrorsReachTheSystemLog() {
        // the start's community kit (InitIHomeCmyKit) builds the app's environment
        PhaSdk.init(null, null);
        PhaLogger.logInfo("Page", "shown");
        PhaLogger.logError("Page", "failed");

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("PHA_LOG_V2.Page");
        assertEquals(1, logged.size());
        assertEquals(Log.ERROR, logged.get(0).type);
        assertEquals("failed", logged.get(0).msg);
    }
}
