// Stand-in for com.taobao.phenix.loader.network.b, an interface that the first commit uses and holds in no file of its package, written from its callers: the image library's network loader, given its connect timeout (a) and read timeout (b) in milliseconds.
package com.taobao.phenix.loader.network;

public interface b {
    void a(int connectTimeoutMs);

    void b(int readTimeoutMs);
}
