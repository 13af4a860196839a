package com.alibaba.triver.kit.zcache;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.sun.net.httpserver.HttpServer;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.zcache.ZCacheConfig;
import com.taobao.zcache.ZCacheQueueConfig2;
import com.taobao.zcache.e;
import com.taobao.zcachecorewrapper.model.Error;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The launch takes the zcache kit's manifest in: its pack proxy reaches the cache core. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the launch runs its jobs once a process, and the cache core keeps the first app's folder
@Config(instrumentedPackages = "com.alibaba.triver.kit.zcache.ZcacheManifestStartTest")
public class ZcacheManifestStartTest {

    /** After the launch alone, a pack updated through the loaded pack proxy is fetched by the cache core from the pack server (on this machine), and the proxy then finds it installed. */
    @Test
    public void afterTheLaunchThePackProxyUpdatesAndFindsAPack() throws Exception {
        LaunchIdle.afterTheLaunch();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.js"));
            out.write("App({})".getBytes(StandardCharsets.UTF_8));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/miniapp-3000.json") ? "{}".getBytes(StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getPath().equals("/miniapp-3000.zip") ? zip.toByteArray() : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        ZCacheConfig launched = ZCacheQueueConfig2.getConfig();
        ZCacheConfig config = new ZCacheConfig();
        config.configPrefixRelease = config.zipPrefixRelease = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        e.setConfig(config);
        try {
            IZCacheProxy proxy = RVProxy.get(IZCacheProxy.class);
            Bundle update = proxy.updatePack("miniapp-3000", "{\"version\":\"1.0\"}", 6);
            assertEquals("miniapp-3000", update.getString("packName"));
            assertEquals(0, ((Error) update.getSerializable("error")).errCode);

            String path = proxy.getMiniAppFilePath("miniapp-3000", "{\"version\":\"1.0\"}");
            assertEquals("App({})", new String(Files.readAllBytes(new File(path, "index.js").toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
            e.setConfig(launched);
        }
    }
}
