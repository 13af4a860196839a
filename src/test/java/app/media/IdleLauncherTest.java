package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.tschedule.ScheduleDispatcher;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** The launch job InitPreloadIdle: the schedule's idle launcher follows the "taobao_schedule" config. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleLauncherTest.ScheduleConfig.class, instrumentedPackages = "com.taobao.orange")
public class IdleLauncherTest {

    /** The config service: keeps the schedule's listener and answers with the test's values. */
    @Implements(OrangeConfig.class)
    public static class ScheduleConfig {
        static OConfigListener listener;
        static Map<String, String> values = new HashMap<>();

        @Implementation
        protected void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
            if ("taobao_schedule".equals(namespaces[0])) {
                ScheduleConfig.listener = listener;
            }
        }

        @Implementation
        protected Map<String, String> getConfigs(String namespace) {
            return "taobao_schedule".equals(namespace) ? values : null;
        }
    }

    private static void update(String key, String value) {
        ScheduleConfig.values.put(key, value);
        ScheduleConfig.listener.onConfigUpdate("taobao_schedule", ScheduleConfig.values);
        shadowOf(ScheduleDispatcher.getInstance().workerThread.getLooper()).idle();
    }

    @Test
    public void theJobKeepsTheSwitchesOfEachScheduleConfig() {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitPreloadIdle")).execute();
        assertNotNull(ScheduleConfig.listener);

        update("foreach_intent_enable", "true");
        assertTrue(ScheduleSwitch.getBoolean("foreach_intent_enable", false));

        // a config that turns the schedule off is kept too, for the next start to read
        update("enable", "false");
        assertFalse(ScheduleSwitch.isEnabled(org.robolectric.RuntimeEnvironment.getApplication()));
    }
}
