/*
 * Distinguishes creating a room from entering one by a numeric code.
 */
package com.taobao.homeai.totalk.modules.room.enums;

/**
 * 创建房间 / 进入房间 类型
 */
public enum EnterType {

    CREATE(0),                   // 创建房间
    NORMAL(1),                   // 进入房间

    ;
    // 类型
    public int mType;

    EnterType(int type) {
        this.mType = type;
    }

    /**
     * CREATE gives "0" and NORMAL gives "1".
     */
    public String getTypeStr() {
        return String.valueOf(mType);
    }
}
