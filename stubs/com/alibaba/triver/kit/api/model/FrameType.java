// Stand-in for the mini-app kit's frame types (com.alibaba.triver.kit.api.model.FrameType): the kind of container a mini-app runs in, and which title bar it takes (a mini-app the default one, a web page the basic one, the settings frame its own).
package com.alibaba.triver.kit.api.model;

public enum FrameType {
    MINI_APP,
    WEB,
    SETTINGS;

    /** A mini-app's frame type at all (its app gives one). */
    public static boolean isValid(FrameType type) {
        return type != null;
    }

    public static boolean isMiniApp(FrameType type) {
        return type == MINI_APP;
    }

    public static boolean isDefaultType(FrameType type) {
        return type == MINI_APP;
    }

    public static boolean isBasicType(FrameType type) {
        return type == WEB;
    }

    public static boolean isSettingsType(FrameType type) {
        return type == SETTINGS;
    }
}
