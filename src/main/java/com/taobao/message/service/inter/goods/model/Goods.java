/*
 * Holds one product's display fields and defines value equality over six of its strings: id,
 * title, price, pic_url, shopName and sellCount. noWorryTags, isExpired and isRequested play no
 * part in equals or hashCode. Both methods first forward to ipc$dispatch when the static $ipChange
 * hook is set.
 */
package com.taobao.message.service.inter.goods.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.List;

public class Goods {

    public static transient volatile IpChange $ipChange;

    public String id;

    public String title;

    public String price;

    public String pic_url;

    public String shopName;

    public String sellCount;

    public List<String> noWorryTags;

    public boolean isExpired;

    public boolean isRequested;

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            Object[] args = new Object[]{this, o};
            return ((Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", args)).booleanValue();
        } else if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            Goods that = (Goods)o;
            // A null field on this object makes two distinct instances unequal even when the other
            // side is null too; in that case only the same reference compares equal.
            return this.id != null && this.id.equals(that.id) && this.title != null && this.title.equals(that.title) && this.price != null && this.price.equals(that.price) && this.pic_url != null && this.pic_url.equals(that.pic_url) && this.shopName != null && this.shopName.equals(that.shopName) && this.sellCount != null && this.sellCount.equals(that.sellCount);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            Object[] args = new Object[]{this};
            return ((Number)ipChange.ipc$dispatch("hashCode.()I", args)).intValue();
        } else {
            // Fields that TextUtils.isEmpty reports empty add 0; with all six empty the sum is
            // 17*31^6 = 15087562577, which wraps in int arithmetic to -2092306607.
            int result = 17;
            result = 31 * result + (TextUtils.isEmpty(this.id)?0:this.id.hashCode());
            result = 31 * result + (TextUtils.isEmpty(this.title)?0:this.title.hashCode());
            result = 31 * result + (TextUtils.isEmpty(this.price)?0:this.price.hashCode());
            result = 31 * result + (TextUtils.isEmpty(this.pic_url)?0:this.pic_url.hashCode());
            result = 31 * result + (TextUtils.isEmpty(this.shopName)?0:this.shopName.hashCode());
            result = 31 * result + (TextUtils.isEmpty(this.sellCount)?0:this.sellCount.hashCode());
            return result;
        }
    }
}
