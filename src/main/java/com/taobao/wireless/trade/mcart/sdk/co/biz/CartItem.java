package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A goods entry of the cart, made from its "item" component JSON.
 */
public class CartItem extends Component {

    public CartItem(JSONObject data, CartFrom from) {
        super(data, from);
    }

    /** Whether the item is ticked for settlement, as its "checked" field says. */
    public boolean isChecked() {
        return fields.getBooleanValue("checked");
    }

    public void setChecked(boolean checked) {
        fields.put("checked", checked);
    }

    /** The cart entry's id, its "cartId" field. */
    public String getCartId() {
        return fields.getString("cartId");
    }

    /**
     * Whether the item can still be bought: the cart puts the items it can no longer sell in a
     * group whose component key names them "invalid".
     */
    public boolean isAvailable() {
        Component parent = getParent();
        String parentKey = parent != null ? parent.getComponentId() : null;
        return parentKey == null || !parentKey.contains("invalid");
    }

    /** The item's price, its "pay" object. */
    public PriceInfo getPriceInfo() {
        return new PriceInfo(fields.getJSONObject("pay"));
    }

    // The item's fields as the cart kit's rows and subscribers read them (written from their
    // calls): plain values of the item's "fields" object and small objects made of its parts.

    public String getItemId() {
        return fields.getString("itemId");
    }

    public String getShopId() {
        return fields.getString("shopId");
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getPicUrl() {
        return fields.getString("pic");
    }

    public String getDetailUrl() {
        return fields.getString("url");
    }

    /** The link of the item's action button (its "actionUrl"). */
    public String getActionUrl() {
        return fields.getString("actionUrl");
    }

    /** The item's key among the items of one order line (its "bundleId" group key). */
    public String getKey() {
        return fields.getString("key");
    }

    /** The id of the bundle (package deal) the item belongs to, if any. */
    public String getBundle() {
        return fields.getString("bundleId");
    }

    public String getBgColor() {
        return fields.getString("bgColor");
    }

    /** The activity line over the item: its title and colour. */
    public String getActTitle() {
        return fields.getString("actTitle");
    }

    public String getActColor() {
        return fields.getString("actColor");
    }

    /** An invalid item's button: its text and colour. */
    public String getButtonText() {
        return fields.getString("buttonText");
    }

    public String getButtonColor() {
        return fields.getString("buttonColor");
    }

    /** Why the item can no longer be bought. */
    public String getInvalidReason() {
        return fields.getString("invalidReason");
    }

    public JSONObject getInvalidInfo() {
        return fields.getJSONObject("invalidInfo");
    }

    /** The ids of the invalid items the "find similar" page is opened for. */
    public String getInvalidItems() {
        return fields.getString("invalidItems");
    }

    public JSONObject getSimilarInfo() {
        return fields.getJSONObject("similarInfo");
    }

    public JSONObject getBillboard() {
        return fields.getJSONObject("billboard");
    }

    public JSONObject getDiscovery() {
        return fields.getJSONObject("discovery");
    }

    public JSONObject getExtra() {
        return fields.getJSONObject("extra");
    }

    public CartItemExtra getItemExtra() {
        JSONObject extra = fields.getJSONObject("itemExtra");
        return extra != null ? new CartItemExtra(extra) : null;
    }

    /** The line under the title (its "attach" object). */
    public Description getAttach() {
        JSONObject attach = fields.getJSONObject("attach");
        return attach != null ? new Description(attach) : null;
    }

    public CheckStatus getCheckStatus() {
        JSONObject status = fields.getJSONObject("checkStatus");
        return status != null ? new CheckStatus(status) : null;
    }

    public Quantity getQuantity() {
        JSONObject quantity = fields.getJSONObject("quantity");
        return quantity != null ? new Quantity(quantity) : null;
    }

    /** Sets the count bought, in the item's quantity object. */
    public void setQuantity(int count) {
        Quantity quantity = getQuantity();
        if (quantity != null) {
            quantity.setQuantity(count);
        }
    }

    public Weight getWeight() {
        JSONObject weight = fields.getJSONObject("weight");
        return weight != null ? new Weight(weight) : null;
    }

    public SkuInfo getSkuInfo() {
        JSONObject sku = fields.getJSONObject("sku");
        return sku != null ? new SkuInfo(sku) : null;
    }

    /** The chosen SKU, after the SKU panel changed it. */
    public void setSkuId(String skuId) {
        JSONObject sku = fields.getJSONObject("sku");
        if (sku == null) {
            sku = new JSONObject();
            fields.put("sku", sku);
        }
        sku.put("skuId", skuId);
    }

    /** The picture tags by region code (its "bizIcon" object of lists). */
    public Map<String, List<BizIcon>> getBizIcons() {
        JSONObject icons = fields.getJSONObject("bizIcon");
        if (icons == null) {
            return null;
        }
        Map<String, List<BizIcon>> byRegion = new HashMap<String, List<BizIcon>>();
        for (String region : icons.keySet()) {
            JSONArray array = icons.getJSONArray(region);
            List<BizIcon> list = new ArrayList<BizIcon>();
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    list.add(new BizIcon(array.getJSONObject(i)));
                }
            }
            byRegion.put(region, list);
        }
        return byRegion;
    }

    /** The logos under the title (its "logos" list). */
    public List<ItemLogo> getLogos() {
        JSONArray logos = fields.getJSONArray("logos");
        return logos != null ? logos.toJavaList(ItemLogo.class) : null;
    }

    /** Whether the item carries the given tag (its "tags" list). */
    public boolean hasTag(String tag) {
        JSONArray tags = fields.getJSONArray("tags");
        return tags != null && tag != null && tags.contains(tag);
    }

    /** Whether the given feature is switched off for the item (its "disabledFeatures" list). */
    public boolean isFeatureDisabled(String feature) {
        JSONArray disabled = fields.getJSONArray("disabledFeatures");
        return disabled != null && feature != null && disabled.contains(feature);
    }

    /** Whether the item's tick box can be ticked ("checkable", true when unset). */
    public boolean isCheckable() {
        Boolean checkable = fields.getBoolean("checkable");
        return checkable == null || checkable;
    }

    public boolean isValid() {
        return isAvailable();
    }

    public boolean isUnavailable() {
        return !isAvailable();
    }

    public boolean isHidden() {
        return fields.getBooleanValue("hidden");
    }

    public boolean isOutOfStock() {
        return fields.getBooleanValue("outOfStock");
    }

    public boolean isSoldOut() {
        return fields.getBooleanValue("soldOut");
    }

    public boolean isPreSell() {
        return fields.getBooleanValue("preSell");
    }

    public boolean isLocked() {
        return fields.getBooleanValue("locked");
    }

    public boolean isSpecial() {
        return fields.getBooleanValue("special");
    }

    /** Whether the item may be moved to favourites. */
    public boolean isEligible() {
        Boolean eligible = fields.getBoolean("favorable");
        return eligible == null || eligible;
    }

    /** Whether the item is ticked on the server's side, waiting for the next settlement. */
    public boolean isPendingSettlement() {
        return fields.getBooleanValue("pendingSettlement");
    }

    /** Whether ticking the item needs the whole cart asked again (not only its line). */
    public boolean dependsOnFullSync() {
        return fields.getBooleanValue("needFullRefresh");
    }

    /** Whether a change of the item may be shown without asking the server again. */
    public boolean supportsLocalRefresh() {
        return fields.getBooleanValue("localRefresh");
    }

    /** The item's params for the order page (its "buyParam"), which a settlement sends. */
    public String getBuyParam() {
        return fields.getString("buyParam");
    }

    /** The item's params for the check page (its "cartParam"), posted with the cart ids. */
    public String getCartParam() {
        return fields.getString("cartParam");
    }

    /** Forgets the changes made on the page since the last answer: the ticked state sent. */
    public void clearChanges() {
        fields.remove("changed");
    }
}
