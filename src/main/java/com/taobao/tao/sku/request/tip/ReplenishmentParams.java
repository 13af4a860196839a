/*
 * Request parameters for a restock notice: seller, item and sku ids, passed to the constructor and
 * read back through getters.
 */
package com.taobao.tao.sku.request.tip;

import java.io.Serializable;

/**
 * 补货通知的参数
 *
 */
public class ReplenishmentParams implements Serializable {

    /**
     * The constructor goes through the setters, so all three fields are set before the object is
     * used, and nulls are stored as given.
     */
    public ReplenishmentParams(String sellerId, String itemId, String skuId) {
        setSellerId(sellerId);
        setItemId(itemId);
        setSkuId(skuId);
    }

    private String itemId;
    private String sellerId;
    private String skuId;
    public String getItemId() {
        return itemId;
    }
    public String getSellerId() {
        return sellerId;
    }
    public String getSkuId() {
        return skuId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
    
    /**
     * Prints the fastjson serialization of a sample instance to standard output; fastjson reads
     * the fields through the public getters.
     */
    public static void main(String[] args){
        ReplenishmentParams rp = new ReplenishmentParams("121", "3243", "34324");
        System.out.printf(com.alibaba.fastjson.JSONObject.toJSONString(rp));
    }

}
