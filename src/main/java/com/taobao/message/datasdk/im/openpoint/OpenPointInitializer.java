package com.taobao.message.datasdk.im.openpoint;

public class OpenPointInitializer {

    /**
     * Does nothing; both arguments are ignored.
     */
    public static void initialize(String identifier, String type) {
        // nothing is registered here
    }
}
