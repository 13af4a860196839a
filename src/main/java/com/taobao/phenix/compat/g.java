package com.taobao.phenix.compat;

/**
 * A set-up step of the image loader that the canvas view calls with two flags before it builds the
 * loader. No file tells what the flags switch and nothing reads them, so the step does nothing here.
 */
public class g {

    public static synchronized void a(boolean first, boolean second) {
    }
}
