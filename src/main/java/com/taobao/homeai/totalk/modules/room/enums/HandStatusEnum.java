/*
 * Maps a raise-hand state to and from an integer code: 0 is normal, 1 is hand raised, 2 is agreed
 * and speaking.
 */
package com.taobao.homeai.totalk.modules.room.enums;

public enum HandStatusEnum {

    /**
     * 默认状态
     */
    NORMAL(0),
    /**
     * 举手状态
     */
    HAND_UP(1),
    /**
     * 同意/发言中
     */
    AGREE(2);

    private final int code;

    HandStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Inverse of getCode, so 1 gives HAND_UP; any code other than 0, 1 or 2 throws a
     * RuntimeException naming the bad value instead of returning null.
     */
    public static HandStatusEnum valueOfCode(int handStatus) {
        if (handStatus == NORMAL.getCode()) {
            return NORMAL;
        } else if (handStatus == HAND_UP.getCode()) {
            return HAND_UP;
        } else if (handStatus == AGREE.getCode()) {
            return AGREE;
        } else {
            throw new RuntimeException(HandStatusEnum.class.getSimpleName() + " 发现 未知枚举值" + handStatus);
        }
    }

}
