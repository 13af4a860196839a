package com.taobao.preload;

/**
 * What the preload does when its thread pool can't start: it is turned off (the preloader's
 * downgrade), so conversations don't wait for resources nobody will load.
 */
public class PreloadErrorHandler {

    public static void handle() {
        MessageResPreLoader preLoader = MessageResPreLoader.getInstance();
        preLoader.downgradeChecked.set(true);
        preLoader.downgraded.set(true);
    }
}
