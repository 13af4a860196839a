package com.alipay.android.msp.framework.statistics;

import com.alipay.android.msp.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one log record to the cashier's log server (SDKConfig.getLogAPI); a record that isn't
 * taken stays on disk for a later try.
 */
public class LogUploadTask {
    private static final int TIMEOUT_MS = 5000;

    /** Whether the server took the record. */
    public boolean request(String log) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(SDKConfig.getLogAPI()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(log.getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            LogUtil.record(8, "phonecashiermsp#log", "LogUploadTask.request", String.valueOf(e));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
