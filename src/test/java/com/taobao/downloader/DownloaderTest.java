package com.taobao.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;

import org.junit.After;
import org.junit.Before;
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
import java.util.concurrent.atomic.AtomicInteger;

import app.media.DefaultDownloadController;
import app.media.DownloadItem;
import app.media.DownloadListener;
import app.media.DownloadParam;
import app.media.DownloadRequest;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private HttpServer server;
    private final AtomicInteger served = new AtomicInteger();
    private File dir;

    /** What a listener was told: the finished path or the error, and the end. */
    private static class Outcome implements DownloadListener {
        final CountDownLatch finished = new CountDownLatch(1);
        String path;
        int errorCode;
        String errorMessage;
        boolean allOk;

        @Override public void onDownloadProgress(int progress) { }
        @Override public void onDownloadError(String url, int code, String message) { errorCode = code; errorMessage = message; }
        @Override public void onDownloadFinish(String url, String filePath) { path = filePath; }
        @Override public void onDownloadStateChange(String url, boolean paused) { }
        @Override public void onFinish(boolean ok) { allOk = ok; finished.countDown(); }
        @Override public void onNetworkLimit(int netType, DownloadParam param, NetworkLimitCallback callback) { }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            served.incrementAndGet();
            byte[] body = "sticker-data".getBytes(StandardCharsets.UTF_8);
            int status = exchange.getRequestURI().getPath().equals("/sticker.png") ? 200 : 404;
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(body);
                }
            }
        });
        server.start();
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl-test");
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitDownloader")).execute();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Outcome download(String path) throws Exception {
        DownloadRequest request = new DownloadRequest();
        request.downloadParam.fileStorePath = dir.getPath();
        DownloadItem item = new DownloadItem();
        item.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        item.name = "sticker.png";
        request.downloadList.add(item);
        Outcome outcome = new Outcome();
        TbDownloader.getInstance().download(request, outcome);
        assertTrue("the download ends", outcome.finished.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    @Test
    public void aDownloadLandsInItsFileOnceAndAFailureReportsItsError() throws Exception {
        Outcome ok = download("/sticker.png");
        assertTrue(ok.allOk);
        File file = new File(dir, "sticker.png");
        assertEquals(file.getPath(), ok.path);
        assertEquals("sticker-data", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        Outcome again = download("/sticker.png");
        assertTrue(again.allOk);
        assertEquals("a file already there is not fetched again", 1, served.get());

        file.delete();
        Outcome missing = download("/gone.png");
        assertFalse(missing.allOk);
        assertNull(missing.path);
        assertEquals(DefaultDownloadController.ERROR_NETWORK, missing.errorCode);
        assertEquals("HTTP 404", missing.errorMessage);
        assertFalse("a failed download leaves no file", file.exists());
    }
}
