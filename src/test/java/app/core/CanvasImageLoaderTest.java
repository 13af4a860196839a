package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A canvas's batch of images is fetched through the image loader from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CanvasImageLoaderTest {

    @Test
    public void aBatchWhoseImagesFailStillReportsItsEnd() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        List<List<ImageInfo2>> batches = new ArrayList<>();
        try {
            new CanvasImageLoader().loadImages("canvas-test", Arrays.asList(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png", "ftp://127.0.0.1/a.png"),
                    new CanvasImageLoader.BatchCallback() {
                        @Override
                        public void onBatchLoaded(List<ImageInfo2> infos) {
                            batches.add(infos);
                        }
                    });
            for (int i = 0; i < 200 && batches.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
        }
        assertEquals("the batch ends once", 1, batches.size());
        assertEquals("no image loaded", 0, batches.get(0).size());
    }
}
