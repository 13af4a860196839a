package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A template download goes through the download manager and the network SDK to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {

    @Test
    public void aTemplateDownloadWritesTheServersBytesAndReportsItsProgress() throws Exception {
        byte[] template = "template-zip-bytes".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/template.zip", exchange -> {
            exchange.sendResponseHeaders(200, template.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(template);
            }
        });
        server.start();
        List<Integer> progress = new ArrayList<>();
        List<FileCacheManager.CacheResult> results = new ArrayList<>();
        try {
            FileCacheManager.getTemplateCache(RuntimeEnvironment.getApplication()).fetchFileByUrl(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/template.zip", new FileCacheManager.FetchCallback() {
                        @Override
                        public void onSuccess(FileCacheManager.CacheResult result) {
                            results.add(result);
                        }

                        @Override
                        public void onFailure(FileCacheManager.CacheResult result) {
                            results.add(result);
                        }

                        @Override
                        public void onProgress(int percent) {
                            progress.add(percent);
                        }
                    }, true, ".zip");
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            server.stop(0);
        }

        assertEquals(1, results.size());
        assertNotNull(results.get(0).file);
        assertFalse(results.get(0).fromCache);
        assertEquals("template-zip-bytes", new String(Files.readAllBytes(results.get(0).file.toPath()), StandardCharsets.UTF_8));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }
}
