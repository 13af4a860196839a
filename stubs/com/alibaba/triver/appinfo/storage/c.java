// Stand-in for the mini-app app-info engine's resource proxy setting (com.alibaba.triver.appinfo.storage.c): the address packages are fetched from while the proxy is on
package com.alibaba.triver.appinfo.storage;

public class c {
    private static final c INSTANCE = new c();
    private volatile String proxyAddress = "";
    private volatile boolean proxyOn;

    public static c a() {
        return INSTANCE;
    }

    /** Sets the proxy address and turns the proxy on or off ("" and false clear it). */
    public void a(String address, boolean on) {
        this.proxyAddress = address;
        this.proxyOn = on;
    }
}
