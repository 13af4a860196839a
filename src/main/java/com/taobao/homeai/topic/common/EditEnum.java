/*
 * Pairs each edit operation's action string with a display name; the notice display, hide, accept
 * and deny operations have empty names.
 */
package com.taobao.homeai.topic.common;

import com.android.alibaba.ip.runtime.IpChange;

public enum EditEnum {
    DESP("updateDesc", "\u63cf\u8ff0"), NOTICE("updateAnnounce", "\u516c\u544a"),
    NOTICE_WITH_MSG("updateAnnounceWithMsg", "\u516c\u544a"),
    DENY_NOTICE("denyNotice", ""), ACCEPT_NOTICE("acceptNotice", ""),
    DISPLAY_NOTICE("enableAnnounce", ""), HIDE_NOTICE("disableAnnounce", "");

    public static transient volatile IpChange $ipChange;
    /**
     * The constructor takes the action first and the name second. This field is separate from
     * Enum.name(), which still returns the constant's identifier, such as DESP.
     */
    public String name;
    public String action;

    private EditEnum(String action, String name) {
        this.name = name;
        this.action = action;
    }

    /**
     * The match ignores case, and all seven actions differ, so at most one constant matches. An
     * unknown or null action returns null, because equalsIgnoreCase(null) is false.
     */
    public static EditEnum getEnumByAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EditEnum) ipChange.ipc$dispatch("getEnumByAction.(Ljava/lang/String;)Lcom/taobao/homeai/topic/common/EditEnum;", new Object[]{action});
        }
        for (EditEnum o : EditEnum.values()) {
            if (o.action.equalsIgnoreCase(action))
                return o;
        }
        return null;
    }
}
