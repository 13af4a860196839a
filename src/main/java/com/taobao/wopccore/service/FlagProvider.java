package com.taobao.wopccore.service;

/**
 * 向客户端请求相应的 Flag 开关状态
 */
public interface FlagProvider {
    /**
     * defVal is the value the caller wants when the host has none.
     */
    boolean getFlag(String key, boolean defVal);
}
