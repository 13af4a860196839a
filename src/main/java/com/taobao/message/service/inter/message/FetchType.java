package com.taobao.message.service.inter.message;

/**
 * 描述：翻页类型
 */
public enum FetchType {
    /**
     * 向最新消息翻页
     */
    FetchTypeNew,
    /**
     * 向历史消息翻页
     */
    FetchTypeOld,
}
