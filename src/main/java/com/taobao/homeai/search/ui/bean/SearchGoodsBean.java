/*
 * Carries one product result and exposes its fields through plain getters and setters, each
 * guarded by the $ipChange dispatch check. getGoodsSkuList turns the skuList JSON text into one
 * display string of attribute values joined by a middle dot. getSpanType reports a fixed 7.
 */
package com.taobao.homeai.search.ui.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.search.base.BaseSearchBean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGoodsBean extends BaseSearchBean {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public String image;
    public String itemId;
    public String brandName;
    /**
     * Raw JSON array text, not a parsed list; getGoodsSkuList parses it again on every call.
     */
    public String skuList;
    public String price;
    public String actionUrl;
    public String title;

    /**
     * Like every getter here, it returns the ipc$dispatch result when $ipChange is set, and the
     * field otherwise.
     */
    public String getImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getImage.()Ljava/lang/String;", new Object[]{this});
        }

        return image;
    }

    /**
     * The setters return right after dispatch, so the field is left untouched when $ipChange is
     * set.
     */
    public void setImage(String image) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImage.(Ljava/lang/String;)V", new Object[]{this, image});
            return;
        }
        this.image = image;
    }

    public String getItemId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
        }

        return itemId;
    }

    public void setItemId(String itemId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }
        this.itemId = itemId;
    }

    public String getBrandName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBrandName.()Ljava/lang/String;", new Object[]{this});
        }

        return brandName;
    }

    public void setBrandName(String brandName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBrandName.(Ljava/lang/String;)V", new Object[]{this, brandName});
            return;
        }
        this.brandName = brandName;
    }

    public String getSkuList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSkuList.()Ljava/lang/String;", new Object[]{this});
        }

        return skuList;
    }

    public void setSkuList(String skuList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSkuList.(Ljava/lang/String;)V", new Object[]{this, skuList});
            return;
        }
        this.skuList = skuList;
    }

    public String getPrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPrice.()Ljava/lang/String;", new Object[]{this});
        }

        return price;
    }

    public void setPrice(String price) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)V", new Object[]{this, price});
            return;
        }
        this.price = price;
    }

    public String getActionUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getActionUrl.()Ljava/lang/String;", new Object[]{this});
        }

        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V", new Object[]{this, actionUrl});
            return;
        }
        this.actionUrl = actionUrl;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }

        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    /**
     * Expects an array of objects, each holding a skuAttribute object. It collects every attribute
     * value in the order keys() yields them, puts a middle dot after each, then trims the final
     * dot.
     */
    public String getGoodsSkuList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getGoodsSkuList.()Ljava/lang/String;", new Object[]{this});
        }

        try {
            // A null or malformed skuList makes this throw, and the catch below turns that into an
            // empty result.
            JSONArray arraySkulist = new JSONArray(skuList);
            StringBuilder skuAttributes = new StringBuilder();
            for (int i = 0; i < arraySkulist.length(); i++) {
                // An element that is not an object, or lacks skuAttribute, gives null here. The
                // next line then throws, so one bad element discards the whole string instead of
                // being skipped.
                JSONObject skuAttribute = arraySkulist.optJSONObject(i).optJSONObject("skuAttribute");
                Iterator<String> itor = skuAttribute.keys();
                while (itor.hasNext()) {
                    skuAttributes.append(skuAttribute.getString(itor.next()));
                    skuAttributes.append("·");
                }
            }
            // For example, [{"skuAttribute":{"color":"grey","size":"L"}}] builds "grey·L·", and
            // substring drops the last character to give "grey·L". With an empty array or only
            // empty skuAttribute objects the builder is empty, the end index is -1, substring
            // throws, and the method returns "".
            return skuAttributes.toString().substring(0, skuAttributes.toString().length() - 1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        return "";
    }

    @Override
    public int getSpanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSpanType.()I", new Object[]{this})).intValue();
        }

        return 7;
    }

}
