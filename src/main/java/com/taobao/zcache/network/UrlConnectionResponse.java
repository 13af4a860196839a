/*
 * Implements NetworkResponse on top of HttpURLConnection. The constructor opens a GET connection
 * to the request URL and applies its timeout and headers. The request is actually sent when the
 * status code or stream is first read. IOExceptions from those reads are recorded through
 * setError, and the method returns 0 or null. If the URL cannot be opened, connection stays null
 * and the error is set.
 */
package com.taobao.zcache.network;

import com.taobao.zcache.core.ProxyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

public class UrlConnectionResponse extends NetworkResponse {
    private HttpURLConnection connection;

    public UrlConnectionResponse(ProxyRequest request) {
        try {
            URL url = new URL(request.url);
            connection = (HttpURLConnection) url.openConnection();
        } catch (Exception e) {
            setError(e);
            return;
        }

        // The timeout is given in seconds and only the connect timeout is set, e.g. 5 becomes 5000
        // ms; zero or a negative value keeps the default.
        if (request.timeout > 0) {
            connection.setConnectTimeout(request.timeout * 1000);
        }

        connection.setInstanceFollowRedirects(true);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException ignored) {
        }
        if(request.header != null) {
            for (Map.Entry<String, String> entry : request.header.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public int getStatusCode() {
        // A null connection means the constructor failed to open the URL.
        if (connection == null) {
            return 0;
        }
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            setError(e);
            return 0;
        }
    }

    @Override
    public String getHeader(String key) {
        // Requires a connection that was opened successfully.
        return connection.getHeaderField(key);
    }

    @Override
    public java.io.InputStream getInputStream() {
        try {
            // HttpURLConnection throws here for error statuses such as 404, so those responses
            // give null with the error recorded.
            return connection.getInputStream();
        } catch (IOException e) {
            setError(e);
            return null;
        }
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
