// Stand-in for com.taobao.phenix.loader.network.a, a class that the first commit uses and holds in no file of its package, written from its callers: the image library's default network loader, which keeps the timeouts it is given (no image is fetched here).
package com.taobao.phenix.loader.network;

public class a implements b {
    private int connectTimeoutMs;
    private int readTimeoutMs;

    @Override
    public void a(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    @Override
    public void b(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
    }
}
