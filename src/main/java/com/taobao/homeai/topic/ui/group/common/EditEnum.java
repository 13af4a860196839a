/*
 * Pairs each group edit action string with a display label; NOTICE and NOTICE_WITH_MSG share one
 * label.
 */
package com.taobao.homeai.topic.ui.group.common;

public enum  EditEnum {
    DESP("updateDesc","描述"),
    NOTICE("updateAnnounce","公告"),
    NOTICE_WITH_MSG("updateAnnounceWithMsg","公告"),

    DENY_NOTICE("denyNotice",""),
    ACCEPT_NOTICE("acceptNotice",""),

    DISPLAY_NOTICE("enableAnnounce",""),
    HIDE_NOTICE("disableAnnounce","");

    public String name;
    public String action;
    EditEnum(String action, String name) {
        this.name = name;
        this.action = action;
    }

    public static EditEnum getEnumByAction(String action) {
        for (EditEnum editEnum : EditEnum.values()) {
            // Matching ignores case, so "UPDATEDESC" finds DESP; a null or unknown action falls
            // through to null.
            if (editEnum.action.equalsIgnoreCase(action)) {
                return editEnum;
            }
        }
        return null;
    }
}
