package com.taobao.zcache.core;

import static org.junit.Assert.assertEquals;

import com.taobao.zcache.Error;
import com.taobao.zcache.ZCacheConfig;
import com.taobao.zcache.ZCacheQueueConfig2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/** The cache core's update queue: what it asks the pack server, what counts as updated. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheCoreWrapperTest {

    /** Answers each request at once: 200 with a body for the packs it serves, 404 otherwise. */
    private static class FakeProxy implements IZCacheProxy {
        final List<String> served = new ArrayList<>();
        final List<String> requested = new ArrayList<>();
        final List<String> updated = new ArrayList<>();
        final List<Integer> firstQueueCounts = new ArrayList<>();

        @Override
        public void sendRequest(ProxyRequest request, ResultCallback callback) {
            requested.add(request.url);
            for (String pack : served) {
                if (request.url.endsWith("/" + pack + ".json")) {
                    callback.onResult(200, null, "{\"v\":\"2\"}");
                    return;
                }
            }
            callback.onResult(404, new Error(404, "not found"), null);
        }

        @Override
        public NetworkStatus networkStatus() {
            return NetworkStatus.WiFi;
        }

        @Override
        public void log(LogLevel level, String moduleName, String log) {
        }

        @Override
        public void onFirstUpdateQueueFinished(int count) {
            firstQueueCounts.add(count);
        }

        @Override
        public void onPackUpdated(String packName) {
            updated.add(packName);
        }

        @Override
        public void commitMonitor(String point, Map<String, String> dimension, Map<String, Double> measure) {
        }
    }

    private final FakeProxy proxy = new FakeProxy();
    private final ZCacheCoreWrapper core = new ZCacheCoreWrapper(proxy, RuntimeEnvironment.getApplication());

    @After
    public void clearConfig() {
        ZCacheQueueConfig2.setConfig(null);
    }

    private void serverAt(String prefix) {
        ZCacheConfig config = new ZCacheConfig();
        config.configPrefixRelease = prefix;
        ZCacheQueueConfig2.setConfig(config);
    }

    @Test
    public void aServedPackIsUpdatedAMissIsNotAndTheFirstQueueIsCountedOnce() {
        serverAt("https://packs.invalid/config/");
        proxy.served.add("home");
        core.setInitialPacks(new LinkedHashSet<>(Arrays.asList("home", "gone")));
        assertEquals(Arrays.asList("https://packs.invalid/config/home.json", "https://packs.invalid/config/gone.json"), proxy.requested);
        assertEquals(Arrays.asList("home"), proxy.updated);
        assertEquals(Arrays.asList(1), proxy.firstQueueCounts);

        core.startUpdateQueue();
        assertEquals(Arrays.asList("home", "home"), proxy.updated);
        assertEquals(Arrays.asList(1), proxy.firstQueueCounts);
    }

    @Test
    public void withNoServerOrAStoppedQueueNothingIsAsked() {
        core.setInitialPacks(new LinkedHashSet<>(Arrays.asList("home")));
        assertEquals(0, proxy.requested.size());
        assertEquals(Arrays.asList(0), proxy.firstQueueCounts);

        serverAt("https://packs.invalid/config/");
        core.stopUpdateQueue();
        core.setInitialPacks(new LinkedHashSet<>(Arrays.asList("home")));
        assertEquals(0, proxy.requested.size());
        core.startUpdateQueue();
        assertEquals(1, proxy.requested.size());
    }
}
