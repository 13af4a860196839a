package com.alibaba.triver.alibaba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.alibaba.api.network.AliNetworkBridgeExtension;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mini-app launch job takes in the Alibaba bridge manifest, whose bridges a page then calls. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaManifestStartTest {

    /** After the launch alone, the manifest's network bridge saves a download given as base64 data and answers with the file's resource url. */
    @Test
    public void afterTheLaunchTheNetworkBridgeAnswersADownload() throws Exception {
        AliNetworkBridgeExtension bridge = loadedNetworkBridge();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        App app = (App) Proxy.newProxyInstance(App.class.getClassLoader(), new Class<?>[]{App.class},
                (proxy, method, args) -> "getAppId".equals(method.getName()) ? "3000" : null);
        final List<Object> answers = new ArrayList<>();
        bridge.downloadFile(new ApiContext(page), app, "aGVsbG8gbWluaS1hcHA=", new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answers.add(data.getString("apFilePath"));
            }

            @Override
            public void sendJSONResponse(JSONObject data, boolean keep) {
                sendJSONResponse(data);
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answers.add(response);
            }
        }, null, null);

        assertEquals(1, answers.size());
        String file = FileUtils.apUrlToFilePath((String) answers.get(0));
        assertEquals("hello mini-app", new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    /** After the launch alone, the network bridge's request goes through the kit's transport and the network SDK to a server on this machine, and answers its status and body. */
    @Test
    public void afterTheLaunchTheNetworkBridgeAnswersTheServersStatusAndBody() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ping", exchange -> {
            byte[] body = ("pong " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Object answer = request("http://127.0.0.1:" + server.getAddress().getPort() + "/ping");
            assertEquals(200, ((JSONObject) answer).getIntValue("status"));
            assertEquals("pong GET", ((JSONObject) answer).getString("data"));
        } finally {
            server.stop(0);
        }
    }

    /** A request that can't connect (a closed port on this machine) answers the bridge's connect failure. */
    @Test
    public void aRequestThatCannotConnectAnswersTheBridgesError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        BridgeResponse.Error answer = (BridgeResponse.Error) request("http://127.0.0.1:" + closedPort + "/ping");
        assertEquals(12, answer.getErrorCode());
        assertEquals("Error-1", answer.getErrorMessage());
    }

    /** The network bridge as the launch alone loads it from the manifest. */
    private static AliNetworkBridgeExtension loadedNetworkBridge() throws Exception {
        LaunchIdle.afterTheLaunch();
        return LaunchIdle.loadedBridge(AliNetworkBridgeExtension.class);
    }

    /** The manifest's network bridge, after the launch alone, asked for a GET of the url: its one answer. */
    private static Object request(String url) throws Exception {
        AliNetworkBridgeExtension bridge = loadedNetworkBridge();
        App app = (App) Proxy.newProxyInstance(App.class.getClassLoader(), new Class<?>[]{App.class},
                (proxy, method, args) -> "getAppId".equals(method.getName()) ? "3000" : null);
        Page page = (Page) Proxy.newProxyInstance(Page.class.getClassLoader(), new Class<?>[]{Page.class},
                (proxy, method, args) -> "getApp".equals(method.getName()) ? app : null);
        final List<Object> answers = new ArrayList<>();
        bridge.request(app, page, url, null, "GET", null, 5000, "text", null, false, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                answers.add(data);
            }

            @Override
            public void sendJSONResponse(JSONObject data, boolean keep) {
                sendJSONResponse(data);
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answers.add(response);
            }
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    /** After the launch alone, the network bridge's upload sends the file as a form to the server (on this machine) on the engine's network thread and answers the server's reply. */
    @Test
    public void afterTheLaunchTheNetworkBridgeUploadsAFile() throws Exception {
        AliNetworkBridgeExtension bridge = loadedNetworkBridge();
        final List<String> received = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "saved".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(activity.getCacheDir(), "photo.txt");
        Files.write(photo.toPath(), "hello upload".getBytes(StandardCharsets.UTF_8));
        AppContext context = () -> activity;
        App app = (App) Proxy.newProxyInstance(App.class.getClassLoader(), new Class<?>[]{App.class},
                (proxy, method, args) -> "getAppContext".equals(method.getName()) ? context : null);
        final List<Object> answers = new CopyOnWriteArrayList<>();
        try {
            bridge.uploadFile(new ApiContext(activity), app, "http://127.0.0.1:" + server.getAddress().getPort() + "/upload",
                    photo.getPath(), null, "file", "text", null, null, new BridgeCallback() {
                        @Override
                        public void sendJSONResponse(JSONObject data) {
                            answers.add(data.getString("statusCode") + " " + data.getString("data"));
                        }

                        @Override
                        public void sendJSONResponse(JSONObject data, boolean keep) {
                            sendJSONResponse(data);
                        }

                        @Override
                        public void sendBridgeResponse(BridgeResponse response) {
                            answers.add(response);
                        }
                    });
            for (int i = 0; i < 200 && answers.isEmpty(); i++) {
                Thread.sleep(25);
            }
        } finally {
            server.stop(0);
        }
        assertEquals(Collections.singletonList("200 saved"), answers);
        assertTrue(received.get(0).contains("name=\"file\"; filename=\"photo.txt\"\r\nContent-Type: text/txt\r\n\r\nhello upload\r\n"));
    }
}
