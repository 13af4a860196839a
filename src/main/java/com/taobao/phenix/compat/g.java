package com.taobao.phenix.compat;

/**
 * A set-up step of the image loader that the canvas view calls with two flags before it builds the
 * loader. No file tells what the flags switch, so it only keeps them.
 */
public class g {
    private static boolean first;
    private static boolean second;

    public static synchronized void a(boolean first, boolean second) {
        g.first = first;
        g.second = second;
    }
}
