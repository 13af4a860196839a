/*
 * Ranks a user's role in a room from default through audience, speaker and administrator to owner,
 * with predicates that count higher roles as holding lower privileges.
 */
package com.taobao.homeai.totalk.modules.room.enums;

public enum RoomUserRoleStatusEnum {

    DEFAULT(0),
    AUDIENCE(1),
    SPEAKER(2),
    ADMINISTRATOR(3),
    OWNER(4);

    private final int code;

    public int getCode() {
        return code;
    }

    RoomUserRoleStatusEnum(int code) {
        this.code = code;
    }

    /**
     * A null code maps to DEFAULT; otherwise the Integer is unboxed for each comparison, so 3
     * gives ADMINISTRATOR, and any code outside 0 to 4 throws.
     */
    public static RoomUserRoleStatusEnum valueOfCode(Integer roomUserRoleStatus) {
        if (roomUserRoleStatus == null) {
            return DEFAULT;
        }
        if (roomUserRoleStatus == DEFAULT.getCode()) {
            return DEFAULT;
        } else if (roomUserRoleStatus == AUDIENCE.getCode()) {
            return AUDIENCE;
        } else if (roomUserRoleStatus == SPEAKER.getCode()) {
            return SPEAKER;
        } else if (roomUserRoleStatus == ADMINISTRATOR.getCode()) {
            return ADMINISTRATOR;
        } else if (roomUserRoleStatus == OWNER.getCode()) {
            return OWNER;
        } else {
            throw new RuntimeException(RoomUserRoleStatusEnum.class.getSimpleName() + " 发现 未知枚举值" + roomUserRoleStatus);
        }
    }

    public boolean isAdmin() {
        return this == ADMINISTRATOR || this == OWNER;
    }

    /**
     * ADMINISTRATOR and OWNER also count as speakers, so an owner is both admin and speaker.
     */
    public boolean isSpeaker() {
        return this == SPEAKER || this == ADMINISTRATOR || this == OWNER;
    }
}
