/*
 * Lists cache failure kinds, each with a fixed integer returned by getValue. The numbers are
 * grouped by source: length and duplicate-span problems below 100, the proxy at 100, the database
 * at 200, and span stages from 300 to 700.
 */
package com.taobao.taobaoavsdk.spancache.library;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum CacheErrorCode {
    NONE(0),
    CANNOT_GET_LENGTH(1),                                  // 无法获取长度
    DOUBLE_SAME_URL_IN_SPAN(2),                            //同一个url下发生了重复的span插入
    DOUBLE_SAME_URL_IN_FILE(3),                            //同一个文件下发生了重复的span插入

    /**
     * http代理 相关的错误码
     */
    FILECACHE_ERROR(100),


    /**
     * 数据库原因导致的错误
     */
    DATABASE_ERROR(200),


    /**
     * 缓存内部错误 缓存内部自己捕获的错误
     */
    SPAN_INIT(300),
    SPAN_READ(400),
    SPAN_APPEND(500),
    SPAN_CLOSE(600),
    SPAN_COMPLETE_APPEND(700);


    public static transient volatile IpChange $ipChange;
    /**
     * Only the constructor assigns this, so each constant keeps the number from its declaration;
     * for example SPAN_READ yields 400.
     */
    private int mValue;

    CacheErrorCode(int i) {
        mValue = i;
    }

    /**
     * When an IpChange is installed in the static field, its dispatch result is unboxed and
     * returned instead of mValue.
     */
    public int getValue() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getValue.()I", new Object[]{this})).intValue();
        }
        return mValue;
    }

    /**
     * Always throws InstantReloadException, reporting the unmatched string and its hash code; a
     * null string fails first with a NullPointerException from hashCode.
     */
    public static Object ipc$super(CacheErrorCode code, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taobaoavsdk/spancache/library/CacheErrorCode"));
    }
}
