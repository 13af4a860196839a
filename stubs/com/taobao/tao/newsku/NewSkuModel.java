// Stand-in for com.taobao.tao.newsku.NewSkuModel, a class that the first commit uses and holds in no file of its package, written from its callers: The SKU panel's model of one item (written from the SKU panel's and its wrappers' calls): the item's properties and their values ("pid:vid"), the SKUs each property path names, the values chosen so far and the SKU they make, the stock of each SKU and the count to buy.
package com.taobao.tao.newsku;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONArray;
import com.taobao.android.detail.sdk.model.node.ContractNode;
import com.taobao.android.detail.sdk.model.node.InstallmentNode;
import com.taobao.android.detail.sdk.model.node.ItemNode;
import com.taobao.android.detail.sdk.model.node.ShippingNode;
import com.taobao.android.detail.sdk.model.node.TradeNode;
import com.taobao.android.detail.sdk.model.node.VerticalNode;
import com.taobao.android.detail.sdk.model.node.YxgDataNode;
import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;
import com.taobao.android.detail.sdk.model.sku.SkuServiceItem;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SKU panel's model of one item (written from the SKU panel's and its wrappers' calls): the
 * item's properties and their values ("pid:vid"), the SKUs each property path names, the values
 * chosen so far and the SKU they make, the stock of each SKU and the count to buy. A value is
 * chosen per property; once every property has a value the SKU whose path holds them is the
 * chosen one. A value that would make, with the others chosen, no SKU in stock cannot be chosen.
 */
public class NewSkuModel {

    /** Told when the chosen SKU changes (null when the choice no longer makes one). */
    public interface SkuIdChangedListener {
        void onSkuIdChanged(String skuId, List<String> propValueIds);
    }

    /** Told when the count to buy changes. */
    public interface BuyNumChangedListener {
        void onBuyNumChanged(long buyNum);
    }

    /** Told when the chosen values change. */
    public interface PropValueChangedListener {
        void onPropValueChanged(List<String> propValueIds);
    }

    /** What a purchase or an add-to-cart sends: the item, its SKU, the count and the options. */
    public static class SkuTradeVO {
        public String itemId;
        public String skuId;
        public long buyNum;
        public String areaId;
        public String serviceId;
        public int installmentPlan;
        public double installmentRate;
        /** The extra input components' params (JSON), when the panel sends them. */
        public String exParams;
    }

    /** The line telling what is chosen (or what is still to choose). */
    public static class SkuChoiceVO {
        private final String skuInfoDesc;
        /** The chosen values' names and the chosen services' names, each joined with ",". */
        public String checkedPropValueNames;
        public String checkedServiceNames;

        public SkuChoiceVO(String skuInfoDesc) {
            this.skuInfoDesc = skuInfoDesc;
        }

        public String getSkuInfoDesc() {
            return skuInfoDesc;
        }
    }

    /** The SKU key of an item without SKUs in the stock map. */
    private static final String NO_SKU = "0";

    private NodeBundle nodeBundle;
    private List<SkuBaseNode.SkuProperty> props;
    private final Map<String, String> pathToSkuId = new HashMap<String, String>();
    private final Map<String, Set<String>> skuIdToValues = new HashMap<String, Set<String>>();
    /** The chosen value of each property, by property id, in the order chosen. */
    private final Map<String, String> checked = new LinkedHashMap<String, String>();
    private String skuId;
    private long buyNum = 1;
    private String areaId;
    private String serviceId;
    private int installmentPlan;
    private double installmentRate;
    /** The most a returned item may be bought again, as the panel's caller sets it. */
    public long refundMaxValue;

    private final List<SkuIdChangedListener> skuIdListeners = new ArrayList<SkuIdChangedListener>();
    private final List<BuyNumChangedListener> buyNumListeners = new ArrayList<BuyNumChangedListener>();
    private final List<PropValueChangedListener> propValueListeners = new ArrayList<PropValueChangedListener>();

    public NewSkuModel(NodeBundle nodeBundle) {
        load(nodeBundle);
    }

    /** The model with the given SKU chosen (when the item has it). */
    public NewSkuModel(NodeBundle nodeBundle, String skuId) {
        this(nodeBundle);
        if (!TextUtils.isEmpty(skuId)) {
            setSkuId(skuId);
        }
    }

    /** Takes a new answer's data (e.g. for another area) and forgets the choice and the count. */
    public void reset(NodeBundle nodeBundle) {
        load(nodeBundle);
        reset();
    }

    private void load(NodeBundle nodeBundle) {
        this.nodeBundle = nodeBundle != null ? nodeBundle : new NodeBundle();
        pathToSkuId.clear();
        skuIdToValues.clear();
        SkuBaseNode base = this.nodeBundle.skuBaseNode;
        this.props = base != null && base.props != null ? base.props : new ArrayList<SkuBaseNode.SkuProperty>();
        if (base != null && base.skus != null) {
            for (SkuBaseNode.SkuIdPropPath sku : base.skus) {
                Set<String> values = splitPath(sku.propPath);
                skuIdToValues.put(sku.skuId, values);
                pathToSkuId.put(key(values), sku.skuId);
            }
        }
    }

    /** The model of a detail answer's JSON (its item, price, SKU sections...). */
    public NewSkuModel(JSONObject detailData) {
        this(new NodeBundle(detailData));
    }

    public NodeBundle getNodeBundle() {
        return nodeBundle;
    }

    public ItemNode getItemNode() {
        return nodeBundle.itemNode;
    }

    public SkuCoreNode.SkuItem getSkuItem() {
        return nodeBundle.skuCoreNode != null ? nodeBundle.skuCoreNode.skuItem : null;
    }

    public List<SkuBaseNode.SkuProperty> getSkuProps() {
        return props;
    }

    /** Whether a SKU has to be chosen in the panel first: the item has SKU properties. */
    public boolean showSku() {
        return props != null && !props.isEmpty();
    }

    public String getItemId() {
        return nodeBundle.itemNode != null ? nodeBundle.itemNode.itemId : null;
    }

    /** Each SKU's price, stock and limits by SKU id ("0" for an item without SKUs). */
    public Map<String, SkuCoreNode.SkuAttribute> getSkuId2AttributeMap() {
        return nodeBundle.skuCoreNode != null ? nodeBundle.skuCoreNode.sku2info : new HashMap<String, SkuCoreNode.SkuAttribute>();
    }

    // ---- the choice ----

    /** The chosen SKU, or null while the choice makes none. */
    public String getSkuId() {
        return skuId;
    }

    public String getCurrentSkuId() {
        return skuId;
    }

    public boolean checkSkuIdExisted(String skuId) {
        return skuId != null && skuIdToValues.containsKey(skuId);
    }

    /** Chooses the SKU's values (a SKU the item does not have changes nothing). */
    public void setSkuId(String skuId) {
        Set<String> values = skuIdToValues.get(skuId);
        if (values == null) {
            return;
        }
        checked.clear();
        for (String value : values) {
            checked.put(pidOf(value), value);
        }
        afterChoiceChanged();
    }

    /** {@link #setSkuId}, as the panel's caller names it. */
    public void checkSkuId(String skuId) {
        setSkuId(skuId);
    }

    public List<String> getCheckedPropValueIdList() {
        return new ArrayList<String>(checked.values());
    }

    /**
     * Chooses a value ("pid:vid") for its property, replacing that property's earlier value.
     * False, and nothing changes, for a value of no property of the item or one that cannot be
     * chosen with the others.
     */
    public boolean checkPropValueId(String propValueId) {
        if (!isPropValue(propValueId) || getUncheckablePropValueIdList().contains(propValueId)) {
            return false;
        }
        checked.put(pidOf(propValueId), propValueId);
        afterChoiceChanged();
        return true;
    }

    /** Chooses the value (selected) or takes it back (not selected); false when that did not change the choice. */
    public boolean changePropValueId(String propValueId, boolean selected) {
        return selected ? checkPropValueId(propValueId) : unCheckPropValueId(propValueId);
    }

    /** Takes a chosen value back; false when it was not chosen. */
    public boolean unCheckPropValueId(String propValueId) {
        if (propValueId == null || !propValueId.equals(checked.get(pidOf(propValueId)))) {
            return false;
        }
        checked.remove(pidOf(propValueId));
        afterChoiceChanged();
        return true;
    }

    /** Whether every property has a value chosen (an item without properties always has). */
    public boolean isSkuPropComplete() {
        for (SkuBaseNode.SkuProperty prop : props) {
            if (!checked.containsKey(prop.pid)) {
                return false;
            }
        }
        return true;
    }

    /** Whether every value of the given path ("pid:vid;pid:vid") is chosen. */
    public boolean checkAllSkuPathSelected(String skuPath) {
        Set<String> values = splitPath(skuPath);
        return !values.isEmpty() && checked.values().containsAll(values);
    }

    /**
     * The values that cannot be chosen now: those that, with the values chosen for the other
     * properties, are in no SKU that has stock.
     */
    public List<String> getUncheckablePropValueIdList() {
        List<String> uncheckable = new ArrayList<String>();
        if (skuIdToValues.isEmpty()) {
            return uncheckable;
        }
        for (SkuBaseNode.SkuProperty prop : props) {
            if (prop.values == null) {
                continue;
            }
            for (SkuBaseNode.SkuPropertyValue value : prop.values) {
                String candidate = prop.pid + ":" + value.vid;
                Set<String> wanted = new HashSet<String>();
                for (Map.Entry<String, String> entry : checked.entrySet()) {
                    if (!entry.getKey().equals(prop.pid)) {
                        wanted.add(entry.getValue());
                    }
                }
                wanted.add(candidate);
                if (!anySkuInStock(wanted)) {
                    uncheckable.add(candidate);
                }
            }
        }
        return uncheckable;
    }

    /** What is chosen: the chosen values' names, or the properties still to choose. */
    public SkuChoiceVO getSkuChoiceVO() {
        StringBuilder chosen = new StringBuilder();
        StringBuilder missing = new StringBuilder();
        List<String> valueNames = new ArrayList<String>();
        for (SkuBaseNode.SkuProperty prop : props) {
            String value = checked.get(prop.pid);
            if (value == null) {
                missing.append(missing.length() > 0 ? " " : "").append(prop.name);
                continue;
            }
            String name = valueName(prop, value);
            valueNames.add(name);
            chosen.append(chosen.length() > 0 ? " " : "").append('"').append(name).append('"');
        }
        List<String> serviceNames = new ArrayList<String>();
        for (SkuServiceItem item : getCurrentMergedSkuServiceItem().values()) {
            for (SkuServiceItem leaf : item.f != null && !item.f.isEmpty() ? item.f : Collections.singletonList(item)) {
                if (checkedServiceIds.contains(leaf.a)) {
                    serviceNames.add(leaf.b);
                }
            }
        }
        SkuChoiceVO vo = new SkuChoiceVO(missing.length() > 0 ? missing.toString() : chosen.toString());
        vo.checkedPropValueNames = TextUtils.join(",", valueNames);
        vo.checkedServiceNames = TextUtils.join(",", serviceNames);
        return vo;
    }

    // ---- stock and the count to buy ----

    /** The chosen SKU's price, stock and limits (the item's own for an item without SKUs). */
    public SkuCoreNode.SkuAttribute getCurrentSkuAttribute() {
        Map<String, SkuCoreNode.SkuAttribute> infos = getSkuId2AttributeMap();
        SkuCoreNode.SkuAttribute attribute = skuId != null ? infos.get(skuId) : null;
        return attribute != null ? attribute : infos.get(NO_SKU);
    }

    /** The stock of the chosen SKU (of the item while no SKU is chosen); 0 when unknown. */
    public long getCurrentQuantity() {
        SkuCoreNode.SkuAttribute attribute = getCurrentSkuAttribute();
        return attribute != null ? attribute.quantity : 0;
    }

    public String getCurrentQuantityText() {
        return String.valueOf(getCurrentQuantity());
    }

    /** The most that may be bought now: the stock, lowered by a set refund maximum. */
    public long getCurrentBuyLimit() {
        long limit = getCurrentQuantity();
        if (refundMaxValue > 0 && refundMaxValue < limit) {
            limit = refundMaxValue;
        }
        return limit;
    }

    /** The step the count moves in. */
    public int getUnitBuy() {
        return 1;
    }

    public long getBuyNum() {
        return buyNum;
    }

    /** Sets the count to buy (at least one unit) and tells the listeners when it changed. */
    public void setBuyNum(long num) {
        long value = Math.max(getUnitBuy(), num);
        if (value != buyNum) {
            buyNum = value;
            for (BuyNumChangedListener listener : new ArrayList<BuyNumChangedListener>(buyNumListeners)) {
                listener.onBuyNumChanged(buyNum);
            }
        }
    }

    public boolean canIncrementBuyNum() {
        return buyNum + getUnitBuy() <= getCurrentBuyLimit();
    }

    public boolean canDecrementBuyNum() {
        return buyNum - getUnitBuy() >= getUnitBuy();
    }

    /** One unit more, when the limit allows; false otherwise. */
    public boolean incrementBuyNum() {
        if (!canIncrementBuyNum()) {
            return false;
        }
        setBuyNum(buyNum + getUnitBuy());
        return true;
    }

    /** One unit less, down to one unit; false otherwise. */
    public boolean decrementBuyNum() {
        if (!canDecrementBuyNum()) {
            return false;
        }
        setBuyNum(buyNum - getUnitBuy());
        return true;
    }

    /** Whether the choice is complete and in stock. */
    public boolean isAllComplete() {
        return isSkuPropComplete() && getCurrentQuantity() > 0;
    }

    public boolean buyEnable() {
        return isAllComplete();
    }

    public boolean cartEnable() {
        return isAllComplete();
    }

    // ---- what is sent ----

    public void setInstallmentPlan(int installmentPlan) {
        this.installmentPlan = installmentPlan;
    }

    public void setInstallmentRate(double installmentRate) {
        this.installmentRate = installmentRate;
    }

    public SkuTradeVO getTradeVO() {
        SkuTradeVO vo = new SkuTradeVO();
        vo.itemId = getItemId();
        vo.skuId = skuId;
        vo.buyNum = buyNum;
        vo.areaId = areaId;
        vo.serviceId = serviceId;
        vo.installmentPlan = installmentPlan;
        vo.installmentRate = installmentRate;
        return vo;
    }

    /** The params of an add-to-cart: item, SKU and count. */
    public Map<String, String> getCartParams() {
        Map<String, String> params = new HashMap<String, String>();
        put(params, "itemId", getItemId());
        put(params, "skuId", skuId);
        params.put("quantity", String.valueOf(buyNum));
        return params;
    }

    /** The params of a purchase: item, SKU and count. */
    public Map<String, String> getBuyParams() {
        Map<String, String> params = new HashMap<String, String>();
        put(params, "itemId", getItemId());
        put(params, "skuId", skuId);
        params.put("buyNum", String.valueOf(buyNum));
        return params;
    }

    /** Forgets the choice and the count. */
    public void reset() {
        checked.clear();
        buyNum = 1;
        afterChoiceChanged();
    }

    // ---- listeners ----

    public void registerSkuIdChangedListener(SkuIdChangedListener listener) {
        if (listener != null && !skuIdListeners.contains(listener)) {
            skuIdListeners.add(listener);
        }
    }

    public void unRegisterSkuIdChangedListener(SkuIdChangedListener listener) {
        skuIdListeners.remove(listener);
    }

    public void registerBuyNumChangedListener(BuyNumChangedListener listener) {
        if (listener != null && !buyNumListeners.contains(listener)) {
            buyNumListeners.add(listener);
        }
    }

    public void unRegisterBuyNumChangedListener(BuyNumChangedListener listener) {
        buyNumListeners.remove(listener);
    }

    public void registerPropValueChangedListener(PropValueChangedListener listener) {
        if (listener != null && !propValueListeners.contains(listener)) {
            propValueListeners.add(listener);
        }
    }

    public void unRegisterPropValueChangedListener(PropValueChangedListener listener) {
        propValueListeners.remove(listener);
    }

    // ---- services, ext components, H5 panel, area and the item's kinds ----

    /** Told when the chosen services change. */
    public interface ServiceIdChangedListener {
        void onServiceIdChanged(List<String> serviceIds);
    }

    /** Told when the extra input components' choice changes. */
    public interface ExtComponentChangedListener {
        void onExtComponentChanged(ExtSkuComponentModel extSkuComponent);
    }

    /** The H5 panel: whether it is used and the params handed to its page. */
    public static class H5SkuModel {
        public boolean enabled;
        public Map<String, String> params = new HashMap<String, String>();
    }

    /** What the host hangs on the model (in page mode the SKU model it was made from). */
    public Object extras;
    /** The chosen values' text, as the panel last showed it. */
    public String mSkuPropText;

    private final H5SkuModel h5SkuModel = new H5SkuModel();
    private final List<String> checkedServiceIds = new ArrayList<String>();
    private final ExtSkuComponentModel extSkuComponent = new ExtSkuComponentModel();
    private final Map<String, String> extComponentParams = new LinkedHashMap<String, String>();
    private final List<ServiceIdChangedListener> serviceIdListeners = new ArrayList<ServiceIdChangedListener>();
    private final List<ExtComponentChangedListener> extComponentListeners = new ArrayList<ExtComponentChangedListener>();
    private String customedBuyNowUrl;
    private boolean childrecBundleItem;

    public H5SkuModel getH5SkuModel() {
        return h5SkuModel;
    }

    /** The H5 panel's page (the skuItem's "h5SkuUrl"), or null. */
    public String getH5SkuUrl() {
        return skuItemString("h5SkuUrl");
    }

    /** Whether the panel is the item's H5 page (it has one) rather than the native panel. */
    public boolean isH5Sku() {
        return !TextUtils.isEmpty(getH5SkuUrl());
    }

    /** Whether buying joins a group-buying sale first (the trade section's "jhsJoin"). */
    public boolean isJhsJoin() {
        JSONObject trade = section("trade");
        return trade != null && trade.getBooleanValue("jhsJoin");
    }

    /** The Weex colour picker's page (the skuItem's "macWeexUrl"), or null. */
    public String getMacWeexUrl() {
        return skuItemString("macWeexUrl");
    }

    /** Adds the params to the H5 panel's (a null map changes nothing). */
    public void updateH5SkuParams(Map<String, String> params) {
        if (params != null) {
            h5SkuModel.params.putAll(params);
        }
    }

    public void setCustomedBuyNowUrl(String url) {
        customedBuyNowUrl = url;
    }

    public String getCustomedBuyNowUrl() {
        return customedBuyNowUrl;
    }

    /** The trade section: buy and cart texts and switches. */
    public TradeNode getTradeNode() {
        return section("trade") != null ? new TradeNode(section("trade")) : null;
    }

    public YxgDataNode getYxgDataNode() {
        return section("yxgData") != null ? new YxgDataNode(section("yxgData")) : null;
    }

    public InstallmentNode getInstallmentNode() {
        return section("installment") != null ? new InstallmentNode(section("installment")) : null;
    }

    /** The item's contract plans (the "contract" list), empty when it has none. */
    public List<ContractNode> getContractNode() {
        List<ContractNode> nodes = new ArrayList<ContractNode>();
        JSONArray array = nodeBundle.root != null ? nodeBundle.root.getJSONArray("contract") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if (entry != null) {
                    nodes.add(new ContractNode(entry));
                }
            }
        }
        return nodes;
    }

    public ShippingNode getDevivery() {
        return nodeBundle.shippingNode;
    }

    public VerticalNode getVerticalNode() {
        return nodeBundle.verticalNode;
    }

    /** The answer as JSON text ("" for a model made without one). */
    public String getOriginalString() {
        return nodeBundle.root != null ? nodeBundle.root.toJSONString() : "";
    }

    /** A Taobao item sold by area (the delivery section's "areaSell"). */
    public boolean isAreaSaleTaobao() {
        return !isTmallGoods() && deliveryFlag("areaSell");
    }

    /** A Tmall item sold by area. */
    public boolean isAreaSaleTMall() {
        return isTmallGoods() && deliveryFlag("areaSell");
    }

    /** A Tmall shop's item (the seller's "shopType" "B"). */
    public boolean isTmallGoods() {
        JSONObject seller = section("seller");
        return seller != null && "B".equalsIgnoreCase(seller.getString("shopType"));
    }

    /** A charity item (the item's "isCharity"). */
    public boolean isCharityItem() {
        JSONObject item = section("item");
        return item != null && item.getBooleanValue("isCharity");
    }

    /** An item of a bundle without a price of its own, as the bundle's panel marks it. */
    public boolean isChildrecBundleItem() {
        return childrecBundleItem;
    }

    public void setChildrecBundleItem(boolean childrecBundleItem) {
        this.childrecBundleItem = childrecBundleItem;
    }

    /** A bundle item that is sold by itself (the item's "bundleItem" flag "NA"). */
    public boolean isNABundleItem() {
        JSONObject item = section("item");
        return item != null && "NA".equals(item.getString("bundleItem"));
    }

    /** Whether the properties show their pictures (the skuItem's "showSkuThumbnail"). */
    public boolean showSkuThumbnail() {
        JSONObject skuItem = skuItemJson();
        return skuItem != null && skuItem.getBooleanValue("showSkuThumbnail");
    }

    public String getSkuSubTitle() {
        return skuItemString("skuSubTitle");
    }

    public String getSkuSubTitleColor() {
        return skuItemString("skuSubTitleColor");
    }

    /** The values marked hot (the skuItem's "hotPropValueIds"). */
    public List<String> getShowTagPropValueIdList() {
        List<String> ids = new ArrayList<String>();
        JSONObject skuItem = skuItemJson();
        JSONArray array = skuItem != null ? skuItem.getJSONArray("hotPropValueIds") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                ids.add(array.getString(i));
            }
        }
        return ids;
    }

    /** The promotion tip over the buy button (the trade section's "promTip"). */
    public String getPromTip() {
        JSONObject trade = section("trade");
        return trade != null ? trade.getString("promTip") : null;
    }

    public String getPromTipBuyText() {
        JSONObject trade = section("trade");
        return trade != null ? trade.getString("promTipBuyText") : null;
    }

    /** The params of the coupon claimed before a purchase (the trade section's "itemApplyParams"). */
    public String getItemApplyParams() {
        JSONObject trade = section("trade");
        return trade != null ? trade.getString("itemApplyParams") : null;
    }

    /** The item a SKU belongs to: this item, for a SKU of it. */
    public String getItemIdBySkuId(String skuId) {
        return checkSkuIdExisted(skuId) ? getItemId() : null;
    }

    // ---- area ----

    public String getCurrentAreaId() {
        return areaId;
    }

    public void setCurrentAreaId(String areaId) {
        this.areaId = areaId;
    }

    /** The delivery's destination, as the answer names it. */
    public String getCurrentAreaFullName() {
        return nodeBundle.shippingNode != null ? nodeBundle.shippingNode.to : null;
    }

    // ---- prices ----

    /** The chosen SKU's price (its promotion price when it has one) times the count, 0 when unknown. */
    public double calcTotalPrice() {
        return unitPrice() * buyNum;
    }

    /** The deposit to pay now for a pre-sale (the price's "depositPrice"), else the total. */
    public double getBalanceDue() {
        JSONObject price = section("price");
        JSONObject deposit = price != null ? price.getJSONObject("depositPrice") : null;
        if (deposit != null) {
            return parsePrice(deposit.getString("priceText")) * buyNum;
        }
        return calcTotalPrice();
    }

    /** The chosen services' price (sub-services counted by themselves; given ones free), times the count. */
    public double calcCurrentServicePrice() {
        long cents = 0;
        for (SkuServiceItem item : getCurrentMergedSkuServiceItem().values()) {
            List<SkuServiceItem> leaves = item.f != null && !item.f.isEmpty() ? item.f : Collections.singletonList(item);
            for (SkuServiceItem leaf : leaves) {
                if (!leaf.c && checkedServiceIds.contains(leaf.a)) {
                    cents += leaf.d;
                }
            }
        }
        return cents / 100.0 * buyNum;
    }

    // ---- services ----

    /** The services that can go with the chosen SKU, by id (the skuCore's "services"). */
    public Map<String, SkuServiceItem> getCurrentMergedSkuServiceItem() {
        Map<String, SkuServiceItem> items = new LinkedHashMap<String, SkuServiceItem>();
        JSONObject core = section("skuCore");
        JSONArray array = core != null ? core.getJSONArray("services") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                SkuServiceItem item = entry != null ? SkuServiceItem.parse(entry) : null;
                if (item != null && item.a != null) {
                    items.put(item.a, item);
                }
            }
        }
        return items;
    }

    public List<String> getCheckedServiceIdList() {
        return new ArrayList<String>(checkedServiceIds);
    }

    public boolean isServiceChecked(String serviceId) {
        return checkedServiceIds.contains(serviceId);
    }

    public void checkSkuService(String serviceId) {
        if (serviceId != null && !checkedServiceIds.contains(serviceId)) {
            checkedServiceIds.add(serviceId);
            this.serviceId = TextUtils.join(",", checkedServiceIds);
            afterServiceChanged();
        }
    }

    public void unCheckSkuService(String serviceId) {
        if (checkedServiceIds.remove(serviceId)) {
            this.serviceId = checkedServiceIds.isEmpty() ? null : TextUtils.join(",", checkedServiceIds);
            afterServiceChanged();
        }
    }

    /** Whether every service that must be chosen is (a service marked "required"). */
    public boolean isServiceComplete() {
        for (SkuServiceItem item : getCurrentMergedSkuServiceItem().values()) {
            if (item.required && !checkedServiceIds.contains(item.a)) {
                return false;
            }
        }
        return true;
    }

    public void registerServiceIdChangedListener(ServiceIdChangedListener listener) {
        if (listener != null && !serviceIdListeners.contains(listener)) {
            serviceIdListeners.add(listener);
        }
    }

    public void unRegisterServiceIdChangedListener(ServiceIdChangedListener listener) {
        serviceIdListeners.remove(listener);
    }

    // ---- the extra input components ----

    /** The answer's extra input components (the skuCore's "components"). */
    public ArrayList<BaseSkuInputComponent> getSkuComponents() {
        ArrayList<BaseSkuInputComponent> list = new ArrayList<BaseSkuInputComponent>();
        JSONObject core = section("skuCore");
        JSONArray array = core != null ? core.getJSONArray("components") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject entry = array.getJSONObject(i);
                if (entry != null) {
                    list.add(BaseSkuInputComponent.parse(entry));
                }
            }
        }
        return list;
    }

    /**
     * Sets (or with {@code add} false drops) an input component's param, by its name, and whether
     * the components' choice is now complete; told to the listeners.
     */
    public void setExtComponentParams(String name, String value, boolean add, boolean complete) {
        if (name != null) {
            if (add) {
                extComponentParams.put(name, value);
            } else {
                extComponentParams.remove(name);
            }
        }
        extSkuComponent.isComplete = complete;
        afterExtComponentChanged();
    }

    public void uncheckExtComponentKey(String name) {
        if (extComponentParams.remove(name) != null) {
            afterExtComponentChanged();
        }
    }

    public void updateExtComponentCaption(String caption) {
        extSkuComponent.caption = caption;
        afterExtComponentChanged();
    }

    /** Whether the components need nothing more: none, or their last change said complete. */
    public boolean isExtComponentComplete() {
        return getSkuComponents().isEmpty() || extSkuComponent.isComplete;
    }

    /** The extra input components' params as JSON, or null when none is set. */
    public String getExtComponentParams() {
        return extSkuComponent.componentExtParams;
    }

    /** The item a property path jumps to (the skuItem's "jumpItemIds" by path), or null. */
    public String getJumpItemId(String propPath) {
        JSONObject skuItem = skuItemJson();
        JSONObject jumps = skuItem != null ? skuItem.getJSONObject("jumpItemIds") : null;
        return jumps != null && propPath != null ? jumps.getString(propPath) : null;
    }

    public void registerExtComponentChangedListener(ExtComponentChangedListener listener) {
        if (listener != null && !extComponentListeners.contains(listener)) {
            extComponentListeners.add(listener);
        }
    }

    public void unRegisterExtComponentChangedListener(ExtComponentChangedListener listener) {
        extComponentListeners.remove(listener);
    }

    private void afterServiceChanged() {
        List<String> ids = getCheckedServiceIdList();
        for (ServiceIdChangedListener listener : new ArrayList<ServiceIdChangedListener>(serviceIdListeners)) {
            listener.onServiceIdChanged(ids);
        }
    }

    private void afterExtComponentChanged() {
        extSkuComponent.componentExtParams = extComponentParams.isEmpty() ? null : new JSONObject(new LinkedHashMap<String, Object>(extComponentParams)).toJSONString();
        for (ExtComponentChangedListener listener : new ArrayList<ExtComponentChangedListener>(extComponentListeners)) {
            listener.onExtComponentChanged(extSkuComponent);
        }
    }

    private double unitPrice() {
        SkuCoreNode.SkuAttribute attribute = getCurrentSkuAttribute();
        if (attribute == null) {
            return 0;
        }
        if (attribute.subPrice != null && attribute.subPrice.priceText != null) {
            return parsePrice(attribute.subPrice.priceText);
        }
        return attribute.priceData != null ? parsePrice(attribute.priceData.priceText) : 0;
    }

    /** A price text ("12.50", or a range "12.50-20", whose low end counts) as a number, 0 when none. */
    private static double parsePrice(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String low = text.split("-")[0].trim();
        try {
            return Double.parseDouble(low);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject section(String key) {
        return nodeBundle.root != null ? nodeBundle.root.getJSONObject(key) : null;
    }

    private JSONObject skuItemJson() {
        JSONObject core = section("skuCore");
        return core != null ? core.getJSONObject("skuItem") : null;
    }

    private String skuItemString(String key) {
        JSONObject skuItem = skuItemJson();
        return skuItem != null ? skuItem.getString(key) : null;
    }

    private boolean deliveryFlag(String key) {
        JSONObject delivery = section("delivery");
        return delivery != null && delivery.getBooleanValue(key);
    }

    // ---- helpers ----

    private void afterChoiceChanged() {
        List<String> values = getCheckedPropValueIdList();
        for (PropValueChangedListener listener : new ArrayList<PropValueChangedListener>(propValueListeners)) {
            listener.onPropValueChanged(values);
        }
        String resolved = isSkuPropComplete() && !checked.isEmpty()
                ? pathToSkuId.get(key(new HashSet<String>(checked.values()))) : null;
        if (!TextUtils.equals(resolved, skuId)) {
            skuId = resolved;
            for (SkuIdChangedListener listener : new ArrayList<SkuIdChangedListener>(skuIdListeners)) {
                listener.onSkuIdChanged(skuId, values);
            }
        }
    }

    private boolean anySkuInStock(Set<String> wanted) {
        Map<String, SkuCoreNode.SkuAttribute> infos = getSkuId2AttributeMap();
        for (Map.Entry<String, Set<String>> sku : skuIdToValues.entrySet()) {
            if (sku.getValue().containsAll(wanted)) {
                SkuCoreNode.SkuAttribute attribute = infos.get(sku.getKey());
                if (attribute != null && attribute.quantity > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPropValue(String propValueId) {
        if (propValueId == null) {
            return false;
        }
        String pid = pidOf(propValueId);
        for (SkuBaseNode.SkuProperty prop : props) {
            if (prop.pid != null && prop.pid.equals(pid) && prop.values != null) {
                for (SkuBaseNode.SkuPropertyValue value : prop.values) {
                    if (propValueId.equals(prop.pid + ":" + value.vid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String valueName(SkuBaseNode.SkuProperty prop, String propValueId) {
        if (prop.values != null) {
            for (SkuBaseNode.SkuPropertyValue value : prop.values) {
                if (propValueId.equals(prop.pid + ":" + value.vid)) {
                    return value.name;
                }
            }
        }
        return propValueId;
    }

    private static String pidOf(String propValueId) {
        int colon = propValueId.indexOf(':');
        return colon >= 0 ? propValueId.substring(0, colon) : propValueId;
    }

    private static Set<String> splitPath(String path) {
        Set<String> values = new HashSet<String>();
        if (path != null) {
            for (String part : path.split(";")) {
                if (part.trim().length() > 0) {
                    values.add(part.trim());
                }
            }
        }
        return values;
    }

    private static String key(Set<String> values) {
        List<String> sorted = new ArrayList<String>(values);
        Collections.sort(sorted);
        return TextUtils.join(";", sorted);
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
