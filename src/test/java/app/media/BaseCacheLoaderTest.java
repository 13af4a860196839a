package app.media;

import static org.junit.Assert.assertEquals;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The effect view's image loader: a batch is fetched, cached and decoded, and answered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BaseCacheLoaderTest {

    @Test
    public void aBatchNamingOneUrlTwiceSucceedsOnceItIsLoaded() throws Exception {
        byte[] image = "image-bytes".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
        List<String> answers = new ArrayList<>();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            // two placeholders of an effect share one image
            new TextLoader().loadBatch(Arrays.asList(url, url), new BaseCacheLoader.Callback<Map<String, String>>() {
                @Override
                public void onSuccess(BaseCacheLoader.Result2<Map<String, String>> result) {
                    answers.add("success " + result.value.values());
                }

                @Override
                public void onFailure(BaseCacheLoader.Result2<Map<String, String>> result) {
                    answers.add("failure " + result.value.values());
                }
            });
            for (int i = 0; i < 200 && answers.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            server.stop(0);
        }

        assertEquals("[success [image-bytes]]", answers.toString());
    }

    private static class TextLoader extends BaseCacheLoader<String> {
        TextLoader() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public String getDbName() {
            return "test_text";
        }

        @Override
        public String getCacheSubDir() {
            return "test_text";
        }

        @Override
        public String decode(byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
