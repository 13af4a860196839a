/*
 * Holds one goods entry for chat display: an id, title, link, two image links, recommendation
 * text, two prices kept as strings and a collected flag. Every accessor, isEmpty, hashCode and
 * equals first reads the shared static $ipChange hook. When the hook is set, the call goes to it
 * with a method-signature key plus the receiver and arguments, and the field logic runs only when
 * the hook is null. The fields are public, so direct writes skip the hook entirely. Equality and
 * hashing use the same four fields, so items that compare equal also hash alike in hash-based
 * collections.
 */
package com.taobao.message.uibiz.bo.chat;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class GoodsItem implements Serializable {
    /**
     * Shared by all instances. Static fields are never part of a serialized item, and volatile
     * makes a hook set on one thread visible on others. Each method copies it into a local once,
     * so the null check and the dispatch use the same value.
     */
    public static transient volatile IpChange $ipChange;

    public String mainImageUrl;
    public String iconImageUrl;
    public String recommendInfo;
    public String originPrice;
    public String nowPrice;
    public long goodsItemId;
    public String goodsItemTitle;//商品title

    public String goodsItemUrl;
    public boolean isCollected;

    /**
     * Leaves every field at its default: null strings, id 0 and not collected. Such an item
     * reports isEmpty true until a link is set.
     */
    public GoodsItem() {

    }

    /**
     * Fills every field except isCollected, which stays false. It assigns directly rather than
     * through the setters, so the hook is not consulted here.
     */
    public GoodsItem(long goodsItemId, String goodsItemTitle, String goodsItemUrl, String mainImageUrl, String iconImageUrl,
                     String recommendInfo, String originPrice, String nowPrice) {
        this.goodsItemId = goodsItemId;
        this.goodsItemTitle = goodsItemTitle;
        this.goodsItemUrl = goodsItemUrl;
        this.mainImageUrl = mainImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.recommendInfo = recommendInfo;
        this.originPrice = originPrice;
        this.nowPrice = nowPrice;
    }

    public String getMainImageUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The key joins the method name with its JVM descriptor, here no arguments and a
            // String result. The receiver goes first in the argument array.
            return (String) ipChange.ipc$dispatch("getMainImageUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return mainImageUrl;
        }
    }

    public void setMainImageUrl(String mainImageUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setMainImageUrl.(Ljava/lang/String;)V", new Object[]{this, mainImageUrl});
        } else {
            this.mainImageUrl = mainImageUrl;
        }
    }

    public String getIconImageUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIconImageUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return iconImageUrl;
        }
    }

    public void setIconImageUrl(String iconImageUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setIconImageUrl.(Ljava/lang/String;)V", new Object[]{this, iconImageUrl});
        } else {
            this.iconImageUrl = iconImageUrl;
        }
    }

    public String getRecommendInfo() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRecommendInfo.()Ljava/lang/String;", new Object[]{this});
        } else {
            return recommendInfo;
        }
    }

    public void setRecommendInfo(String recommendInfo) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setRecommendInfo.(Ljava/lang/String;)V", new Object[]{this, recommendInfo});
        } else {
            this.recommendInfo = recommendInfo;
        }
    }

    public String getOriginPrice() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getOriginPrice.()Ljava/lang/String;", new Object[]{this});
        } else {
            return originPrice;
        }
    }

    public void setOriginPrice(String originPrice) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setOriginPrice.(Ljava/lang/String;)V", new Object[]{this, originPrice});
        } else {
            this.originPrice = originPrice;
        }
    }

    public String getNowPrice() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNowPrice.()Ljava/lang/String;", new Object[]{this});
        } else {
            return nowPrice;
        }
    }

    public void setNowPrice(String nowPrice) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setNowPrice.(Ljava/lang/String;)V", new Object[]{this, nowPrice});
        } else {
            this.nowPrice = nowPrice;
        }
    }

    public long getGoodsItemId() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The hook's answer comes back boxed, so it is read as a Number and unboxed. A null
            // return would throw here.
            return ((Number)ipChange.ipc$dispatch("getGoodsItemId.()J", new Object[]{this})).longValue();
        } else {
            return goodsItemId;
        }
    }

    public void setGoodsItemId(long goodsItemId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // Primitive arguments are boxed before they go into the Object array passed to the
            // hook.
            ipChange.ipc$dispatch("setGoodsItemId.(J)V", new Object[]{this, Long.valueOf(goodsItemId)});
        } else {
            this.goodsItemId = goodsItemId;
        }
    }

    public String getGoodsItemTitle() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getGoodsItemTitle.()Ljava/lang/String;", new Object[]{this});
        } else {
            return goodsItemTitle;
        }
    }

    public void setGoodsItemTitle(String goodsItemTitle) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setGoodsItemTitle.(Ljava/lang/String;)V", new Object[]{this, goodsItemTitle});
        } else {
            this.goodsItemTitle = goodsItemTitle;
        }
    }

    public String getGoodsItemUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getGoodsItemUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return goodsItemUrl;
        }
    }

    public void setGoodsItemUrl(String goodsItemUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setGoodsItemUrl.(Ljava/lang/String;)V", new Object[]{this, goodsItemUrl});
        } else {
            this.goodsItemUrl = goodsItemUrl;
        }
    }

    /**
     * Emptiness is judged only by the link. A null or zero-length goodsItemUrl gives true even
     * when the title, images and prices are filled.
     */
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isEmpty.()Z", new Object[]{this})).booleanValue();
        } else {
            return TextUtils.isEmpty(this.goodsItemUrl);
        }
    }

    public boolean isCollected() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isCollected.()Z", new Object[]{this})).booleanValue();
        } else {
            return this.isCollected;
        }
    }

    public void setCollected(boolean collected) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setCollected.(Z)V", new Object[]{this, Boolean.valueOf(collected)});
        } else {
            this.isCollected = collected;
        }
    }

    /**
     * Mixes the id and three strings with the usual multiply-by-31 scheme. Title, link, icon,
     * original price and the collected flag take no part. Example: id 5 with all three strings
     * null gives 31*1+5=36, then 36*31=1116, 1116*31=34596 and 34596*31=1072476.
     */
    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        } else {
            byte result = 1;
            // Folds the 64-bit id to 32 bits by XOR of its high and low halves. For id 5 the high
            // half is 0, so the term is 5.
            int result1 = 31 * result + (int)(this.goodsItemId ^ this.goodsItemId >>> 32);
            // A null string adds 0 before the next multiply, so a null field and a field whose
            // string hashes to 0 contribute alike.
            result1 = 31 * result1 + (this.mainImageUrl == null?0:this.mainImageUrl.hashCode());
            result1 = 31 * result1 + (this.nowPrice == null?0:this.nowPrice.hashCode());
            result1 = 31 * result1 + (this.recommendInfo == null?0:this.recommendInfo.hashCode());
            return result1;
        }
    }

    /**
     * Two items are equal when the id, main image, current price and recommendation text all
     * match, and TextUtils.equals counts two nulls as a match. Items that differ only in title,
     * link, icon, original price or collected flag still compare equal, which keeps equals in step
     * with hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if(obj != null && obj instanceof GoodsItem) {
            if(obj == this) {
                return true;
            } else {
                GoodsItem goodsItem = (GoodsItem)obj;
                return goodsItem.goodsItemId == this.goodsItemId && TextUtils.equals(goodsItem.mainImageUrl, this.mainImageUrl) && TextUtils.equals(goodsItem.nowPrice, this.nowPrice) && TextUtils.equals(goodsItem.recommendInfo, this.recommendInfo);
            }
        } else {
            return false;
        }
    }
}
