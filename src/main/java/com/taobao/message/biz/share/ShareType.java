/*
 * Maps integer share codes to enum constants. valueOf(int) resolves 0 to GOODS and falls back to
 * GOODS for every other code. It throws IllegalArgumentException for those other codes only when
 * Env.isDebug() is true.
 */
package com.taobao.message.biz.share;

import com.taobao.message.kit.util.Env;

/**
 * ShareType  桥接IM 分享的类型
 *
 */

public enum ShareType {
    /**
     * 商品信息
     */
    GOODS(0);

    private int value;

    ShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ShareType valueOf(int type) {
        ShareType shareType;
        switch (type) {
            case 0:
                shareType = GOODS;
                break;
            default:
                shareType = GOODS;
                if (Env.isDebug()) {
                    throw new IllegalArgumentException("Unknown shareType:" + type);
                }
        }


        return shareType;
    }


}
