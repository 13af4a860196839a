package com.taobao.wireless.trade.mcart.sdk.co.biz;

/**
 * 业务操作类型
 *
 */
public enum ActionType {
    /**
     * 未知类型
     */
    UNKOWN,
    /**
     * 变更Sku
     */
    UPDATE_SKU,
    /**
     * 变更数量
     */
    UPDATE_QUANTITY,
    /**
     * 删除
     */
    DELETE,
    /**
     * 加入收藏夹
     */
    ADD_FAVORITE,
    /**
     * 勾选
     */
    CHECK,
    /**
     * 反勾
     */
    UNCHECK,
    /**
     * 清空失效宝贝
     */
    DELETE_INVALID,
    /**
     * 展开店铺
     */
    UNFOLD_SHOP,
}
