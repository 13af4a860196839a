/*
 * Describes one product shown in a chat: title, price, image and action links, like count and the
 * owning message id. Each setter returns the same instance, so callers can chain them while
 * building one object.
 */
package com.taobao.message.group.model;

import java.math.BigDecimal;

public class ChatGoodsDataObject {

    private String title;
    private BigDecimal price;
    private String imgUrl;
    private String actionUrl;
    /**
     * Starts at -1 rather than 0, so an object whose count was never set reads -1 from
     * getLikeCount instead of looking like zero likes.
     */
    private int likeCount = -1;
    private String msgId;

    public String getTitle() {
        return title;
    }

    public ChatGoodsDataObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public ChatGoodsDataObject setPrice(BigDecimal price) {
        this.price = price;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ChatGoodsDataObject setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public ChatGoodsDataObject setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public ChatGoodsDataObject setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        return this;
    }

    public ChatGoodsDataObject setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getMsgId(){
        return msgId;
    }
}
