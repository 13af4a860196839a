package com.taobao.pha.core;

/**
 * The PHA runtime's own script that every page gets after its environment: this app bundles no
 * runtime script, so it adds nothing.
 */
public class ScriptProvider {

    public static String getScript() {
        return "";
    }
}
