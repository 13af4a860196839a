package com.taobao.android.tao.pissarro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.pissarro.external.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.EventSink;
import app.media.ReportConfig;
import app.media.ReportFileProvider;

@RunWith(RobolectricTestRunner.class)
public class StickerDownloaderTest {

    /** What the sink heard: the url and the downloaded path, or the error. */
    private static class Sink implements EventSink {
        final CountDownLatch done = new CountDownLatch(1);
        String path;
        String error;

        @Override public void onEvent(String url, String path) { this.path = path; done.countDown(); }
        @Override public void onStat(String url, String message) { error = message; done.countDown(); }
    }

    /**
     * The picker service hands the picker SDK its sticker source; a sticker collected through it
     * lands in the sticker cache where resolveFile looks for it, and a missing one reports an error.
     */
    @Test
    public void pickerServiceHandsOverStickerSource() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "sticker".getBytes(StandardCharsets.UTF_8);
            boolean found = exchange.getRequestURI().getPath().equals("/s.png");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitDownloader")).execute();
            new WrapperPissarroService(app);
            ReportFileProvider source = Environment.getInstance().getStickerDownloader();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            ReportConfig config = new ReportConfig(base + "/s.png", app);
            File file = source.resolveFile(config);
            assertEquals(StickerDownloader.CACHE_DIRECTORY, file.getParentFile().getName());
            Sink sink = new Sink();
            source.collect(config, sink);
            assertTrue(sink.done.await(10, TimeUnit.SECONDS));
            assertEquals(file.getPath(), sink.path);
            assertEquals("sticker", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

            Sink missing = new Sink();
            source.collect(new ReportConfig(base + "/none.png", app), missing);
            assertTrue(missing.done.await(10, TimeUnit.SECONDS));
            assertTrue(missing.error != null && missing.path == null);
        } finally {
            server.stop(0);
        }
    }
}
