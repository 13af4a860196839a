// Stand-in for com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity, a class that the first commit uses and holds in no file of its package, written from its callers: the shop details of one expression package, a row of the ExpressionPkgShop table (ExpressionPkgShopEntityDao): the columns that the legacy ExpressionPkgShop rows are read by in ExpressionService.
package com.taobao.message.biz.orm.po.expression;

import java.io.Serializable;

/**
 * the shop details of one expression package, a row of the ExpressionPkgShop table (ExpressionPkgShopEntityDao): the columns that the legacy ExpressionPkgShop rows are read by in ExpressionService.
 */
public class ExpressionPkgShopEntity implements Serializable {

    public Long pid;
    public Long shopId;
    public String title;
    public Long size;
    public Integer price;
    public String description;
    public String bannerUrl;
    public String downloadUrl;
    public String startGmtCreate;
    public Integer status;

    public ExpressionPkgShopEntity() {
    }

    public ExpressionPkgShopEntity(Long pid, Long shopId, String title, Long size, Integer price, String description, String bannerUrl, String downloadUrl, String startGmtCreate, Integer status) {
        this.pid = pid;
        this.shopId = shopId;
        this.title = title;
        this.size = size;
        this.price = price;
        this.description = description;
        this.bannerUrl = bannerUrl;
        this.downloadUrl = downloadUrl;
        this.startGmtCreate = startGmtCreate;
        this.status = status;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getStartGmtCreate() {
        return startGmtCreate;
    }

    public void setStartGmtCreate(String startGmtCreate) {
        this.startGmtCreate = startGmtCreate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
