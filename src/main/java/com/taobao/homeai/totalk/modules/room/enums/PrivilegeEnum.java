/*
 * Lists member actions such as muting, promoting or evicting, each with a Chinese label, and turns
 * lists of strings into these constants.
 */
package com.taobao.homeai.totalk.modules.room.enums;

import java.util.ArrayList;
import java.util.List;

import app.core.CollectionUtils;

public enum PrivilegeEnum {
    mic("关闭麦克风"),
    set_admin("设为管理员"),
    set_lister("设为听众"),
    evict("请出直播间"),
    invite_speak("邀请上麦");
    private String name;

    PrivilegeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps input order and duplicates and drops strings that match no constant; the result is
     * never null and is empty when CollectionUtils.isEmpty reports the input empty.
     */
    public static List<PrivilegeEnum> getPrivilegeEnums(List<String> privilegeNames) {
        List<PrivilegeEnum> result = new ArrayList<>();

        if (CollectionUtils.isEmpty(privilegeNames)) return result;

        for (String privilegeName: privilegeNames) {
            PrivilegeEnum privilegeEnum = getPrivilegeEnum(privilegeName);
            if (privilegeEnum == null) continue;
            result.add(privilegeEnum);
        }

        return result;
    }

    /**
     * Matches the constant's identifier, not its label, ignoring case, so "SET_ADMIN" gives
     * set_admin; a null or unknown string returns null.
     */
    public static PrivilegeEnum getPrivilegeEnum(String privilegeName) {
        PrivilegeEnum[] privilegeEnums = PrivilegeEnum.values();
        PrivilegeEnum privilegeEnum = null;
        for (PrivilegeEnum pe: privilegeEnums) {
            if (pe.toString().equalsIgnoreCase(privilegeName)) {
                privilegeEnum = pe;
                break;
            }
        }
        return privilegeEnum;
    }
}
