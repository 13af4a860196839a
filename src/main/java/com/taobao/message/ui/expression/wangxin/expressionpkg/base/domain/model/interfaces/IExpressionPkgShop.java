/*
 * Shop-side data for an expression package: download URL, price, shopId, size, title, description,
 * banner URL and startGmtCreate. It does not extend StatusAble and keeps its own shopStatus
 * instead.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.interfaces;

public interface IExpressionPkgShop {

    String getDownloadUrl();

    void setDownloadUrl(String downloadUrl);

    Integer getPrice();

    void setPrice(Integer price);


    Long getShopId();
    void setShopId(Long shopId);

    Long getSize();

    void setSize(Long size);

    Integer getShopStatus();
    void setShopStatus(Integer shopStatus);

    String getDescription();
    void setDescription(String description);

    String getTitle();
    void setTitle(String title);

    String getBannerUrl();
    void setBannerUrl(String bannerUrl);

    /**
     * This value is held as a String, so nothing at this level parses or checks its format.
     */
    String getStartGmtCreate();
    void setStartGmtCreate(String startGmtCreate);
}
