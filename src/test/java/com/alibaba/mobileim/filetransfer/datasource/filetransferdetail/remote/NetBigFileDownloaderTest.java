package com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.message.kit.util.Env;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The older IM's big file download, as a file message's download writes the file on the phone. */
@RunWith(RobolectricTestRunner.class)
public class NetBigFileDownloaderTest {

    private static final byte[] BODY = "the whole file".getBytes();

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void aServerThatSendsTheWholeFileAgainLeavesOnlyThatFile() throws Exception {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        SysUtil.setApplication(RuntimeEnvironment.getApplication());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // a server that ignores the Range header and answers 200 with the whole body
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        // part of an earlier download is already on disk
        File dest = new File(RuntimeEnvironment.getApplication().getFilesDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(dest)) {
            out.write("the wh".getBytes());
        }
        final int[] progress = {-1};
        NetBigFileDownloader downloader = new NetBigFileDownloader("cntaobao2200000161", "7001", "u7001",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/f?x=1", dest.getPath(), null,
                new NetBigFileDownloader.NetRequestBigDownloaderCallback() {
                    @Override
                    public void onProgress(NetBigFileDownloader d, int p) {
                        progress[0] = p;
                    }

                    @Override
                    public void onPaused(NetBigFileDownloader d, int p) {
                    }

                    @Override
                    public void onCancel(NetBigFileDownloader d, int p) {
                    }

                    @Override
                    public void onSuccess(Object... result) {
                    }

                    @Override
                    public void onError(int code, String info) {
                    }

                    @Override
                    public void onProgress(int p) {
                    }
                });

        downloader.execute();

        assertArrayEquals(BODY, Files.readAllBytes(dest.toPath()));
        assertEquals(100, progress[0]);
    }
}
