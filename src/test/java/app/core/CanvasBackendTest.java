package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A canvas's loadImage calls, answered through the image loader from a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CanvasBackendTest {

    @Test
    public void aLoadImageCallAfterAFailedImageIsStillAnswered() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
        CanvasBackend backend = new CanvasBackend();
        backend.setCanvasId("canvas-test");
        backend.setImageLoader(new CanvasImageLoader());
        List<Object> answers = new ArrayList<>();
        try {
            for (int call = 1; call <= 2; call++) {
                CanvasAction2 loadImage = new CanvasAction2();
                loadImage.actionType = "loadImage";
                loadImage.args = JSON.parseObject("{\"urls\":[\"" + url + "\"]}");
                loadImage.options = new BridgeCall.ActionCallback() {
                    @Override
                    public void onResult(Object result) {
                        answers.add(result);
                    }
                };
                backend.invokeCall(loadImage);
                for (int i = 0; i < 200 && answers.size() < call; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
            }
        } finally {
            server.stop(0);
        }
        assertEquals("both calls answered", 2, answers.size());
    }
}
