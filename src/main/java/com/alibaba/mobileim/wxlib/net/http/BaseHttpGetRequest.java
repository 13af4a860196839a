package com.alibaba.mobileim.wxlib.net.http;

import android.net.Uri;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.utils.HttpConnectionFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A GET to the IM servers with its parameters in the query; its answer goes to the callback
 * (success with the body, or the error) and is handed back.
 */
public class BaseHttpGetRequest extends BaseHttpRequest {

    private final Map<String, String> params;

    public BaseHttpGetRequest(String url, Map<String, String> params, IWxCallback callback) {
        super(callback, url);
        this.params = params;
    }

    private String fullUrl() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The answer's body, or null when the request failed (the callback has the error). */
    @Override
    public byte[] execute() {
        HttpURLConnection conn = null;
        try {
            conn = HttpConnectionFactory.create(fullUrl());
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                if (callback != null) {
                    callback.onError(code, conn.getResponseMessage());
                }
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
            }
            byte[] result = body.toByteArray();
            if (callback != null) {
                callback.onSuccess(result);
            }
            return result;
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(0, String.valueOf(e.getMessage()));
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The answer's body as text, or null when the request failed. */
    public String simpleHttpRequest() {
        byte[] result = execute();
        return result == null ? null : new String(result, StandardCharsets.UTF_8);
    }
}
