package com.taobao.zcache.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a NetworkRequest over HttpURLConnection on a worker thread and reads the body whole.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void send(final NetworkRequest request, final BaseResponseCallback<NetworkResponse2> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    if (request.getTimeout() > 0) {
                        connection.setConnectTimeout(request.getTimeout());
                        connection.setReadTimeout(request.getTimeout());
                    }
                    if (request.getHeaders() != null) {
                        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        in.close();
                    }
                    callback.onSuccess(new NetworkResponse2(status, out.toByteArray()), status);
                } catch (Exception e) {
                    callback.onFailure(1004, e.toString());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "zcache-http").start();
    }
}
