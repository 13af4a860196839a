package com.taobao.zcache.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Base for one HTTP response. Subclasses supply status, headers and body; failures are stored in
 * error instead of being thrown.
 */
public abstract class NetworkResponse{
    public com.taobao.zcache.Error error;

    public abstract  String getHeader(String key);
    public abstract InputStream getInputStream();
    public abstract int getStatusCode();
    public void disconnect() {
    }

    /**
     * Returns the response body, unwrapped from gzip when the server sent it gzip-encoded.
     */
    public InputStream getStream() {
        InputStream inputStream = getInputStream();
        if (inputStream == null) {
            return null;
        } else {
            if (TextUtils.equals("gzip", getHeader("Content-Encoding"))) {
                try {
                    // The gzip header is read here, so a bad header fails now. The error is
                    // recorded and null returned, as with a missing body.
                    inputStream = new GZIPInputStream(inputStream);
                } catch (IOException e) {
                    setError(e);
                    inputStream = null;
                }
            }
            return inputStream;
        }
    }

    /**
     * Records the exception as the response error, using the line number of its top stack frame as the code.
     */
    public void setError(Exception exception) {
        if (exception == null) {
            return;
        }
        // Stays 1 when the exception has no stack frames.
        int line = 1;
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace.length > 0) {
            line = stackTrace[0].getLineNumber();
        }
        this.error = new com.taobao.zcache.Error(line, exception.toString());
    }
}
