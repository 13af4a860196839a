/*
 * Top-level payload of the detail response, holding the apiStack string entries together with the
 * static price, item and seller parts. Each part is a plain field with a getter and setter that
 * store and return the same reference.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoDetailGetdetailResponseData implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    /**
     * getApiStack hands back this same array, so changing its elements also changes this object's
     * contents.
     */
    private DynamicDetailData[] apiStack;
    private DetailPrice price;
    private DetailItem item;
    private Seller seller;

    /**
     * Only price and item are nulled here, but apiStack and seller are null by default too, so all
     * four start null and readers must check them.
     */
    public MtopTaobaoDetailGetdetailResponseData() {
        price = null;
        item = null;
    }

    public DynamicDetailData[] getApiStack() {
        return apiStack;
    }

    public void setApiStack(DynamicDetailData[] apiStack) {
        this.apiStack = apiStack;
    }

    public DetailPrice getPrice() {
        return price;
    }

    public void setPrice(DetailPrice price) {
        this.price = price;
    }

    public DetailItem getItem() {
        return item;
    }

    public void setItem(DetailItem item) {
        this.item = item;
    }

    public Seller getSeller() {
        return seller;
    }

    public void setSeller(Seller seller) {
        this.seller = seller;
    }

}
