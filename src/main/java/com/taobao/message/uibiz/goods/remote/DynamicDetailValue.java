/*
 * Bundles the dynamic item, price and consumer-protection parts into one object reached through
 * getters and setters. Each setter stores the given reference as is, and a getter returns that
 * same object.
 */
package com.taobao.message.uibiz.goods.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DynamicDetailValue implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private DynamicDetailItem item;

    private DynamicDetailPrice price;

    private DynamicDetailConsumerProtection consumerProtection;

    /**
     * These assignments match the field defaults; a missing part stays null rather than becoming
     * an empty object, so a chained read such as getPrice().price needs a null check at each step.
     */
    public DynamicDetailValue() {
        item = null;
        price = null;
        consumerProtection = null;
    }

    public DynamicDetailItem getItem() {
        return item;
    }

    public void setItem(DynamicDetailItem item) {
        this.item = item;
    }

    public DynamicDetailPrice getPrice() {
        return price;
    }

    public void setPrice(DynamicDetailPrice price) {
        this.price = price;
    }

    public DynamicDetailConsumerProtection getConsumerProtection() {
        return consumerProtection;
    }

    public void setConsumerProtection(DynamicDetailConsumerProtection consumerProtection) {
        this.consumerProtection = consumerProtection;
    }
}
