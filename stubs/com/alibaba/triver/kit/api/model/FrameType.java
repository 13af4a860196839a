// Stand-in for the mini-app kit's frame types (com.alibaba.triver.kit.api.model.FrameType): the kind of container a mini-app runs in.
package com.alibaba.triver.kit.api.model;

public enum FrameType {
    MINI_APP,
    WEB;

    /** A mini-app's frame type at all (its app gives one). */
    public static boolean isValid(FrameType type) {
        return type != null;
    }

    public static boolean isMiniApp(FrameType type) {
        return type == MINI_APP;
    }
}
