package com.taobao.message.init;

/**
 * The official account page's resources, loaded ahead on the IM SDK's start. sNileClazz is the
 * class of the page's optional "nile" component, which OfficialFragment injects when it is set; no
 * file of the app holds that component, so it stays null and preload has nothing to load.
 */
public class OfficialRes {

    public static Class<?> sNileClazz;

    public static void preload() {
    }
}
