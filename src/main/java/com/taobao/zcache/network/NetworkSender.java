package com.taobao.zcache.network;

import android.text.TextUtils;

import com.taobao.zcache.Error;
import com.taobao.zcache.core.ProxyRequest;
import com.taobao.zcache.core.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends a core request over UrlConnectionResponse on a worker thread: a download into
 * tempFilePath when that is set, else the body as text.
 */
public class NetworkSender {

    public static void send(final ProxyRequest request, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlConnectionResponse response = new UrlConnectionResponse(request);
                try {
                    int status = response.error == null ? response.getStatusCode() : 0;
                    InputStream in = response.error == null ? response.getStream() : null;
                    if (in == null) {
                        Error error = response.error != null ? response.error : new Error(1004, "no response");
                        callback.onResult(status, error, null);
                        return;
                    }
                    boolean download = !TextUtils.isEmpty(request.tempFilePath);
                    OutputStream out;
                    try {
                        out = download ? new FileOutputStream(request.tempFilePath) : new ByteArrayOutputStream();
                        try {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    callback.onResult(status, null, download ? null : ((ByteArrayOutputStream) out).toString("utf-8"));
                } catch (Exception e) {
                    callback.onResult(0, new Error(1004, e.toString()), null);
                } finally {
                    try {
                        response.disconnect();
                    } catch (RuntimeException ignored) {
                        // no connection was opened
                    }
                }
            }
        }, "zcache-sender").start();
    }
}
