package com.taobao.avplayer.playercontrol.goodslist;

/**
 * GoodsListAdapter calls openDetail for row taps and addCart for cart-icon taps.
 */
public interface GoodsActionListener {

    /**
     * 打开跳链接
     *
     * @param url
     */
    public void openDetail(String url, String itemId, boolean isAddCartDisabled);

    /**
     * 添加购物车
     */
    public void addCart(String itemId, boolean isAddCartDisabled);

    /**
     * 加载更多
     */
    public void loadMore();

}
