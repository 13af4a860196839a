/*
 * Names the function codes for audience and host actions in a room, such as raising a hand,
 * inviting, taking someone off the mic and muting, and resolves a code string back to its
 * constant.
 */
package com.taobao.homeai.totalk.modules.room.enums;

/**
 * 观众 与 主播 功能对应关系 枚举
 * 功能码
 */
public enum RelationFunctionEnum {
    // 观众功能
    INVITE_ENTER_ROOM("inviteEnterRoom"), // 观众-被邀请进入房间
    REJECT_ROOM("rejectRoom"),            // 观众-拒绝被邀请
    HAND_UP("handUp"),                    // 观众-举手
    CANCEL_HAND_UP("cancelHandUp"),       // 观众-撤回举手
    AGREE_HAND_UP("agreeHandUp"),         // 观众-同意举手邀请

    ON_CALL("onCall"),                        // 主播呼叫观众
    INVITE("invite"),                          // 主播邀请观众
    CANCEL_INVITE("cancelInvite"),             // 主播撤回邀请观众
    OFF_CALL("offCall"),                      // 主播取消呼叫
    CANCEL_SPEAK("cancelSpeak"),                // 主播下麦观众

    SET_ADMIN("setAdmin"),       // 设置管理员
    CANCEL_ADMIN("cancelAdmin"), // 移除管理员
    MUTE("mute"), // 禁言
    ON_MUTE("onMute"), // 打开麦克风
    CANCEL_MUTE("cancelMute"), // 取消禁言

    ;
    // 功能码
    private final String code;

    RelationFunctionEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Compares the whole string case-insensitively against each code in turn, so "HANDUP" gives
     * HAND_UP, while "mute" never matches cancelMute or onMute; all codes are distinct, so the
     * order of the tests does not change the result.
     */
    public static RelationFunctionEnum valueOfCode(String functionCode) {

        if (INVITE_ENTER_ROOM.getCode().equalsIgnoreCase(functionCode)) {
            return INVITE_ENTER_ROOM;
        }else if (REJECT_ROOM.getCode().equalsIgnoreCase(functionCode)) {
            return REJECT_ROOM;
        }else if (HAND_UP.getCode().equalsIgnoreCase(functionCode)) {
            return HAND_UP;
        }else if (CANCEL_HAND_UP.getCode().equalsIgnoreCase(functionCode)) {
            return CANCEL_HAND_UP;
        }else if (AGREE_HAND_UP.getCode().equalsIgnoreCase(functionCode)) {
            return AGREE_HAND_UP;
        }else if (ON_CALL.getCode().equalsIgnoreCase(functionCode)) {
            return ON_CALL;
        }else if (INVITE.getCode().equalsIgnoreCase(functionCode)) {
            return INVITE;
        }else if (CANCEL_INVITE.getCode().equalsIgnoreCase(functionCode)) {
            return CANCEL_INVITE;
        }else if (OFF_CALL.getCode().equalsIgnoreCase(functionCode)) {
            return OFF_CALL;
        }else if (CANCEL_SPEAK.getCode().equalsIgnoreCase(functionCode)) {
            return CANCEL_SPEAK;
        }else if (SET_ADMIN.getCode().equalsIgnoreCase(functionCode)) {
            return SET_ADMIN;
        }else if (CANCEL_ADMIN.getCode().equalsIgnoreCase(functionCode)) {
            return CANCEL_ADMIN;
        }else if (MUTE.getCode().equalsIgnoreCase(functionCode)) {
            return MUTE;
        }else if(CANCEL_MUTE.getCode().equalsIgnoreCase(functionCode)){
            return CANCEL_MUTE;
        }else if(ON_MUTE.getCode().equalsIgnoreCase(functionCode)){
            return ON_MUTE;
        }

        // Reached for null or unmatched input, since equalsIgnoreCase returns false for null;
        // callers get null rather than an exception, unlike the integer-code enums.
        return null;
    }

}
