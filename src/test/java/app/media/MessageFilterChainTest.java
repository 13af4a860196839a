package app.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.provider.IAppVersionProvider;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.messagesdkwrapper.messagesdk.host.model.FullLinkMsgInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessageFilterChainTest {

    @After
    public void clearConfig() {
        ConfigManager.getInstance().setConfigurableInfoProvider(null);
    }

    private static FilterParam step(String type, String name, Map<String, Object> extras) {
        return new FilterParam("s1", 4, "u1", "t1", "", type, "1", name, "", "1000", 0, "1.0",
                "d1", "k1", "1.0", 0L, extras, null);
    }

    @Test
    public void eachTraceTypeHasItsFilterAndUnderscoreStepsAlwaysPass() {
        MessageFilterChain chain = new MessageFilterChain();
        assertTrue(chain.shouldProcess(step("5", "send", null)));
        assertTrue(chain.shouldProcess(step("100", "send", null)));
        // No filter for the type: rejected, unless the step's name starts with "_".
        assertFalse(chain.shouldProcess(step("7", "send", null)));
        assertTrue(chain.shouldProcess(step("7", "_send", null)));

        // Type "1" passes only when one of its messages carries the print flag.
        assertFalse(chain.shouldProcess(step("1", "send", null)));
        FullLinkMsgInfo plain = new FullLinkMsgInfo();
        plain.setExtension(Collections.singletonMap("mid", "m1"));
        FullLinkMsgInfo printed = new FullLinkMsgInfo();
        printed.setExtension(Collections.singletonMap("isPrint", "1"));
        Map<String, Object> extras = new HashMap<>();
        extras.put("infos", java.util.Arrays.asList(plain));
        assertFalse(chain.shouldProcess(step("1", "send", extras)));
        extras.put("infos", java.util.Arrays.asList(plain, printed));
        assertTrue(chain.shouldProcess(step("1", "send", extras)));
    }

    @Test
    public void monitoredErrorsAreDroppedByTheMostSpecificStrategyKey() {
        final Map<String, Object> config = new HashMap<>();
        ConfigManager.getInstance().setConfigurableInfoProvider(new ConfigurableInfoProvider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T getConfig(String module, String key, T defaultValue) {
                return config.containsKey(key) ? (T) config.get(key) : defaultValue;
            }

            @Override
            public boolean isSamplingRate(String module, String key, Long sampleRate) {
                return false;
            }
        });
        Map<String, Object> extras = Collections.singletonMap("errorCode", (Object) "E1");
        MonitorErrorEvent event = new MonitorErrorEvent("trace-1", 2, "Chat", "Send", extras);

        // By default every trace id is coloured and nothing is filtered out.
        assertTrue(new MonitorFilter().shouldMonitor(event));
        config.put("dai_monitor_filter_strategy", "[\"Chat-Send-E1\"]");
        assertFalse(new MonitorFilter().shouldMonitor(event));
        config.put("dai_monitor_filter_strategy", "[\"Chat-Other\"]");
        assertTrue(new MonitorFilter().shouldMonitor(event));
        // A rate of 0 colours no trace id.
        config.put("dai_monitor_color_rate", 0);
        assertFalse(new MonitorFilter().shouldMonitor(event));
    }

    @Test
    public void theErrorFilterColoursEveryTraceOfATestVersionUnlessItsSwitchIsTurned() {
        final Map<String, Object> config = new HashMap<>();
        config.put("monitor_error_color_rate_v2", 0);
        ConfigManager.getInstance().setConfigurableInfoProvider(new ConfigurableInfoProvider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T getConfig(String module, String key, T defaultValue) {
                return config.containsKey(key) ? (T) config.get(key) : defaultValue;
            }

            @Override
            public boolean isSamplingRate(String module, String key, Long sampleRate) {
                return false;
            }
        });
        MonitorErrorEvent event = new MonitorErrorEvent("trace-1", 2, "Chat", "Send", null);
        try {
            // A rate of 0 colours no trace id of a release build (no version provider is registered).
            assertFalse(new ErrorColorFilter().shouldMonitor(event));
            GlobalContainer.getInstance().register(IAppVersionProvider.class, new IAppVersionProvider() {
                @Override
                public boolean isTestVersion() {
                    return true;
                }
            });
            assertTrue(new ErrorColorFilter().shouldMonitor(event));
            config.put("monitor_error_filter_strategyV2", "[\"Chat-Send\"]");
            assertFalse(new ErrorColorFilter().shouldMonitor(event));
            config.remove("monitor_error_filter_strategyV2");
            config.put("monitor_error_test_version_switch", "1");
            assertFalse(new ErrorColorFilter().shouldMonitor(event));
        } finally {
            GlobalContainer.getInstance().register(IAppVersionProvider.class, null);
        }
    }
}
