package com.taobao.zcache.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.zcache.Error;
import com.taobao.zcache.ZCacheConfig;
import com.taobao.zcache.ZCacheQueueConfig2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.taobao.zcachecorewrapper.model.ResourceItemInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The cache core's update queue: what it asks the pack server, what counts as updated. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheCoreWrapperTest {

    /** Answers each request at once: the config and zip of the packs it serves, 404 otherwise. */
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
                if (request.url.endsWith("/" + pack + ".zip")) {
                    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(request.tempFilePath))) {
                        zip.putNextEntry(new ZipEntry("h5.example.com/" + pack + "/index.html"));
                        zip.write(("<p>" + pack + "</p>").getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                    callback.onResult(200, null, null);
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
        config.zipPrefixRelease = "https://packs.invalid/zip/";
        ZCacheQueueConfig2.setConfig(config);
    }

    @Test
    public void aServedPackIsStoredAndReadBackAMissIsNotAndTheFirstQueueIsCountedOnce() throws IOException {
        serverAt("https://packs.invalid/config/");
        proxy.served.add("home");
        core.setInitialPacks(new LinkedHashSet<>(Arrays.asList("home", "gone")));
        assertEquals(Arrays.asList("https://packs.invalid/config/home.json", "https://packs.invalid/zip/home.zip",
                "https://packs.invalid/config/gone.json"), proxy.requested);
        assertEquals(Arrays.asList("home"), proxy.updated);
        assertEquals(Arrays.asList(1), proxy.firstQueueCounts);

        ResourceItemInfo hit = core.getResourceInfo("https://h5.example.com/home/index.html?x=1", null, null);
        assertEquals(0, hit.errCode);
        assertEquals("home", hit.appName);
        assertEquals("<p>home</p>", new String(Files.readAllBytes(Paths.get(hit.filePath)), StandardCharsets.UTF_8));
        ResourceItemInfo miss = core.getResourceInfo("https://h5.example.com/gone/index.html", null, null);
        assertEquals(1, miss.errCode);
        assertNull(miss.filePath);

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
