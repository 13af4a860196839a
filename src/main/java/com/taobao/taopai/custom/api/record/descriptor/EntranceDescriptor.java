/*
 * Holds the hint, the label and the set of enabled entrance types for one capture entrance, with a
 * lookup that tells whether a given type is enabled.
 */
package com.taobao.taopai.custom.api.record.descriptor;

import java.util.HashSet;

/**
 *
 * @description 入口属性描述器
 */
public final class EntranceDescriptor {

    public static final int ENTRANCE_VIDEO_RECORD_BTN_SIDE = 0; // 视频录制功能按钮侧拉入口
    public static final int ENTRANCE_IMAGE_CAPTURE_BTN_SIDE = 1; // 图片拍摄功能按钮侧拉入口
    public static final int ENTRANCE_VIDEO_RECORD_TOOLSET_TOP = 2; // 视频录制基础工具条顶部入口
    public static final int ENTRANCE_IMAGE_CAPTURE_TOOLSET_TOP = 3; // 图片拍摄基础工具条顶部入口

    public @interface EntranceType {}

    public String entranceHint;
    public String entranceLabel;
    public final HashSet<Integer> enabledEntranceTypes = new HashSet<>();

    /**
     * Scans the set, skips null elements and compares unboxed values, so a set holding 2 answers
     * true for type 2 and false when it is empty.
     */
    public final boolean containsEntranceType(@EntranceType int entranceType) {
        for (Integer enabledEntranceType : enabledEntranceTypes) {
            if (enabledEntranceType != null) {
                if (enabledEntranceType.intValue() == entranceType) {
                    return true;
                }
            }
        }
        return false;
    }
}
