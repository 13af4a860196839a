/*
 * Maps a microphone state to and from an integer code: 0 is normal, 1 is closing, 2 is closed.
 */
package com.taobao.homeai.totalk.modules.room.enums;

public enum MicStatusEnum {

    /**
     * 默认状态
     */
    NORMAL(0),
    /**
     * 关闭中
     */
    CLOSING(1),
    /**
     * 已关闭
     */
    CLOSED(2);

    private final int code;

    MicStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Inverse of getCode; CLOSED is tested before CLOSING, but the codes are distinct so the order
     * has no effect, and an unknown code such as 3 throws a RuntimeException.
     */
    public static MicStatusEnum valueOfCode(int micStatus) {
        if (micStatus == NORMAL.getCode()) {
            return NORMAL;
        } else if (micStatus == CLOSED.getCode()) {
            return CLOSED;
        } else if (micStatus == CLOSING.getCode()) {
            return CLOSING;
        } else {
            throw new RuntimeException(MicStatusEnum.class.getSimpleName() + " 发现 未知枚举值" + micStatus);
        }
    }

}
