package com.taobao.message.uibiz.chat.goodsrecommend.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable model of one recommended goods card. Fields are public but also have setters.
 */
public class GoodsItem implements Serializable {

    public long goodsItemId;
    public String goodsItemTitle;
    public String goodsItemUrl;

    public String mainImageUrl;
    public String iconImageUrl;

    public String recommendInfo;

    public String originPrice;
    public String nowPrice;

    public boolean isCollected;

    public GoodsItem() {
    }

    public GoodsItem(long goodsItemId, String goodsItemTitle, String goodsItemUrl,
                     String mainImageUrl, String iconImageUrl, String recommendInfo,
                     String originPrice, String nowPrice) {
        this.goodsItemId = goodsItemId;
        this.goodsItemTitle = goodsItemTitle;
        this.goodsItemUrl = goodsItemUrl;
        this.mainImageUrl = mainImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.recommendInfo = recommendInfo;
        this.originPrice = originPrice;
        this.nowPrice = nowPrice;
    }

    /**
     * Get main icon url of this GoodsItem.
     *
     * @return Main icon url
     */
    public String getMainImageUrl() {
        return mainImageUrl;
    }

    /**
     * Set main icon url.
     *
     * @param mainImageUrl Main icon url
     */
    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    /**
     * Get own icon url of this GoodsItem.
     *
     * @return Own icon url
     */
    public String getIconImageUrl() {
        return iconImageUrl;
    }

    /**
     * Set own icon url.
     *
     * @param iconImageUrl Own icon url
     */
    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    /**
     * Get recommend info of this GoodsItem.
     *
     * @return Recommend info
     */
    public String getRecommendInfo() {
        return recommendInfo;
    }

    /**
     * Set recommend info of this GoodsItem.
     *
     * @param recommendInfo Recommend info
     */
    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    /**
     * Get recommend goods item origin price.
     *
     * @return Recommend goods item origin price.
     */
    public String getOriginPrice() {
        return originPrice;
    }

    /**
     * Set recommend goods item origin price.
     *
     * @param originPrice Origin price
     */
    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    /**
     * Get recommend goods item now on sell price.
     *
     * @return Recommend goods item now on sell price.
     */
    public String getNowPrice() {
        return nowPrice;
    }

    /**
     * Set recommend goods item now on sell price.
     *
     * @param nowPrice Now on sell price.
     */
    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    /**
     * Get goods item id.
     *
     * @return Goods item id.
     */
    public long getGoodsItemId() {
        return goodsItemId;
    }

    /**
     * Set goods item id.
     *
     * @param goodsItemId Goods item id.
     */
    public void setGoodsItemId(long goodsItemId) {
        this.goodsItemId = goodsItemId;
    }

    /**
     * Get goods item title.
     *
     * @return Goods item title.
     */
    public String getGoodsItemTitle() {
        return goodsItemTitle;
    }

    /**
     * Set goods item title.
     *
     * @param goodsItemTitle Goods item title.
     */
    public void setGoodsItemTitle(String goodsItemTitle) {
        this.goodsItemTitle = goodsItemTitle;
    }

    /**
     * Get goods purchase page url.
     *
     * @return Goods purchase page url.
     */
    public String getGoodsItemUrl() {
        return goodsItemUrl;
    }

    /**
     * Set goods item purchase page url.
     *
     * @param goodsItemUrl Goods purchase page url.
     */
    public void setGoodsItemUrl(String goodsItemUrl) {
        this.goodsItemUrl = goodsItemUrl;
    }

    /**
     * Whether this item has no purchase page url yet.
     *
     * @return True if the goods item url is empty.
     */
    public boolean isEmpty() {
        // An item without a purchase page url counts as not yet loaded. MPRecommendItemMode
        // requests details only while this is true.
        return TextUtils.isEmpty(goodsItemUrl);
    }

    /**
     * False until set, for example from the collect check.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    /**
     * Hash and equality use only the id, main image url, now price and recommend info. Title,
     * urls, icon, origin price and collected state are ignored. An item stored in a hash set must
     * not have these four fields changed while it is stored, or later lookups will not find it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves. For example, id
        // 0x100000001 gives 1 ^ 1 = 0.
        result = prime * result
                + (int) (goodsItemId ^ (goodsItemId >>> 32));
        result = prime * result
                + ((mainImageUrl == null) ? 0 : mainImageUrl.hashCode());
        result = prime * result
                + ((nowPrice == null) ? 0 : nowPrice.hashCode());
        result = prime * result
                + ((recommendInfo == null) ? 0 : recommendInfo.hashCode());
        return result;
    }

    /**
     * Uses the same four fields as hashCode so the two stay consistent. TextUtils.equals treats
     * two null strings as equal, and a null argument is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof GoodsItem)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        GoodsItem dish = (GoodsItem) obj;
        return dish.goodsItemId == goodsItemId
                && TextUtils.equals(dish.mainImageUrl, mainImageUrl) &&
                TextUtils.equals(dish.nowPrice, nowPrice) &&
                TextUtils.equals(dish.recommendInfo, recommendInfo);
    }
}
