/*
 * Static lookups with no shared state. getPartIndex matches part names to numeric part codes by
 * prefix and getPartName maps the codes back. getActionName and getActionIndex map action names to
 * indices 0 to 3 and back. getAspectRatioType buckets a height-to-width ratio into a code, and
 * isJsonFile and isImageFile run case-sensitive extension tests. While the hook field is set,
 * every method forwards to it instead.
 */
package com.taobao.taopai.stage.content;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class FaceUtils {
    /**
     * When non-null, each method hands its arguments to this hook and returns its result without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static int getPartIndex(String partName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{partName})).intValue();
        }
        // A null name gets the same -1 as an unknown one instead of throwing.
        if (partName == null) {
            return -1;
        }
        int partIndex;
        // Prefixes are tested in this order and matching is case-sensitive, so "eyebrow" and
        // "eyeLeft" both give 1, "headband" gives 0, "facemask" gives 49 and "3d" falls through to
        // -1.
        if (partName.startsWith("head")) {
            partIndex = 0;
        } else if (partName.startsWith("eye")) {
            partIndex = 1;
        } else if (partName.startsWith("nose")) {
            partIndex = 2;
        } else if (partName.startsWith("ear")) {
            partIndex = 3;
        } else if (partName.startsWith("mouth")) {
            partIndex = 4;
        } else if (partName.startsWith("chin")) {
            partIndex = 5;
        } else if (partName.startsWith("shoulder")) {
            partIndex = 6;
        } else if (partName.startsWith("frame")) {
            partIndex = 16;
        } else if (partName.startsWith("foreground")) {
            partIndex = 17;
        } else if (partName.startsWith("3D")) {
            partIndex = 32;
        } else if (partName.startsWith("face")) {
            partIndex = 49;
        } else {
            partIndex = -1;
        }
        return partIndex;
    }

    public static String getPartName(int partType, String partName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(partType), partName});
        }
        // Reverses getPartIndex for its eleven codes; any other code returns the caller's partName
        // unchanged, so that argument serves as the fallback.
        switch (partType) {
            case 0:
                partName = "head";
                break;
            case 1:
                partName = "eye";
                break;
            case 2:
                partName = "nose";
                break;
            case 3:
                partName = "ear";
                break;
            case 4:
                partName = "mouth";
                break;
            case 5:
                partName = "chin";
                break;
            case 6:
                partName = "shoulder";
                break;
            case 16:
                partName = "frame";
                break;
            case 17:
                partName = "foreground";
                break;
            case 32:
                partName = "3D";
                break;
            case 49:
                partName = "face";
                break;
            default:
                break;
        }
        return partName;
    }

    public static int getAspectRatioType(int height, int width) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(II)I", new Object[]{new Integer(height), new Integer(width)})).intValue();
        }
        int aspectRatioType = 1;
        // The cast keeps this from being integer division. A width of 0 with a positive height
        // gives Infinity, which lands in the first branch, while 0/0 gives NaN, which fails every
        // test and returns 4.
        float ratio = (float) height / width;
        // Branches are tested from the largest ratio down. 1920x1080 gives about 1.78 and returns
        // 8, 1280x1024 gives 1.25 and returns 2, and 1080x1920 gives 0.5625 and returns 0. Any
        // ratio of 0.225 or less returns 4.
        if (ratio > 2f) {
            aspectRatioType = 32;
        } else if (ratio > 1.3888888f) {
            aspectRatioType = 8;
        } else if (ratio > 1.5f) {
            aspectRatioType = 1;
        } else if (ratio > 1.0f) {
            aspectRatioType = 2;
        } else if (ratio > 0.225f) {
            aspectRatioType = 0;
        } else {
            aspectRatioType = 4;
        }
        return aspectRatioType;
    }

    public static boolean isJsonFile(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{name})).booleanValue();
        }
        // The suffix test is case-sensitive, so "A.JSON" gives false, and a null name throws
        // NullPointerException.
        return name.endsWith(".json");
    }

    public static boolean isImageFile(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{name});
        }
        // Only lower-case ".png" and ".jpg" count; "photo.jpeg" and "icon.PNG" both return false.
        return name.endsWith(".png") || name.endsWith(".jpg");
    }

    public static String getActionName(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(I)Ljava/lang/String;", new Object[]{new Integer(type)});
        }
        // Reverses getActionIndex for types 0 to 3; any other type gives an empty string, not
        // null.
        switch (type) {
            case 2:
                return "blink";
            case 1:
                return "eyebrow";
            case 0:
                return "openmouth";
            case 3:
                return "nod";
            default:
                break;
        }
        return "";
    }

    /**
     * @param action 动作类型名称
     * @return -1 非法type
     */
    public static int getActionIndex(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.(Ljava/lang/String;)I", new Object[]{action})).intValue();
        }
        // This check is needed because a switch on a null String throws NullPointerException.
        if (action == null) {
            return -1;
        }
        switch (action) {
            case "openmouth":
                return 0;
            case "eyebrow":
                return 1;
            case "blink":
                return 2;
            case "nod":
                return 3;
            default:
                break;
        }

        return -1;
    }
}
