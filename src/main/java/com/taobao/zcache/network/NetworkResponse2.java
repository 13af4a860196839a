package com.taobao.zcache.network;

/**
 * A response read whole by HttpClient: its status and body.
 */
public class NetworkResponse2 {
    private final int statusCode;
    private final byte[] data;

    public NetworkResponse2(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getData() {
        return data;
    }
}
