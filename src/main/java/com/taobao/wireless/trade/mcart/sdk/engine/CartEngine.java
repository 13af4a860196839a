package com.taobao.wireless.trade.mcart.sdk.engine;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ActionType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItemMeta;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartRefresher;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartSection;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroup;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.co.biz.GroupChargeData;
import com.taobao.wireless.trade.mcart.sdk.utils.CartGroupInfo;
import com.taobao.wireless.trade.mcart.sdk.utils.CartItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart SDK's engine, one per cart source: it holds the session of the cart's current answer
 * (its sections and component tree, which its {@link ComponentEngine} parses into it), and
 * components hand their linkage steps to its dispatcher.
 */
public class CartEngine {

    private static final HashMap<CartFrom, CartEngine> instances = new HashMap<CartFrom, CartEngine>();

    private final CartFrom cartFrom;
    private LinkageDispatcher linkageDispatcher;
    private final LinkageState session = new LinkageState();
    private ComponentEngine dataSource;
    private final List<CartCallback> callbacks = new ArrayList<CartCallback>();
    private CartSection cartSection;

    private CartEngine(CartFrom cartFrom) {
        this.cartFrom = cartFrom;
    }

    /** A null cartFrom is the default client's engine. */
    public static synchronized CartEngine getInstance(CartFrom cartFrom) {
        CartFrom from = cartFrom != null ? cartFrom : CartFrom.DEFAULT_CLIENT;
        CartEngine engine = instances.get(from);
        if (engine == null) {
            engine = new CartEngine(from);
            instances.put(from, engine);
        }
        return engine;
    }

    /** The session of the cart's current answer. */
    public LinkageState getCartHelper() {
        return this.session;
    }

    /** The parser of this cart source's answers into the session's component tree. */
    public synchronized ComponentEngine getDataSource() {
        if (this.dataSource == null) {
            this.dataSource = new ComponentEngine(this.cartFrom);
        }
        return this.dataSource;
    }

    public LinkageDispatcher getLinkageDispatcher() {
        return this.linkageDispatcher;
    }

    /** The page's kit hands its dispatcher in while it shows the cart, and null when it goes. */
    public void setLinkageDispatcher(LinkageDispatcher linkageDispatcher) {
        this.linkageDispatcher = linkageDispatcher;
    }

    // Written from CartEngine2's calls: the engine's parts, the items of the cart's current
    // answer and the answer's texts (its "global" config object, key by key).

    public CartFrom getCartFrom() {
        return this.cartFrom;
    }

    /** A component tag's processor, run on each component of that tag as an answer is parsed. */
    public void registerTagListener(ComponentTag tag, ComponentProcessor processor) {
        getDataSource().addProcessor(tag, processor);
    }

    public void registerHandler(String type, ParamListener handler) {
        getDataSource().addListener(type, handler);
    }

    public void removeHandler(String type) {
        getDataSource().removeListener(type);
    }

    public synchronized void addCallback(CartCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void removeCallback(CartCallback callback) {
        callbacks.remove(callback);
    }

    /** Forgets the current answer: its components, sections, section list and callbacks. */
    public synchronized void release() {
        session.setComponents(null);
        session.setData(null);
        session.setConfig(null);
        session.setStructure(null);
        cartSection = null;
        callbacks.clear();
    }

    /** The cart items of the current answer, in its order. */
    public List<CartItem> getAllCartItems() {
        List<CartItem> items = new ArrayList<CartItem>();
        List<Component> components = session.getComponents();
        if (components != null) {
            for (Component component : components) {
                if (component instanceof CartItem) {
                    items.add((CartItem) component);
                }
            }
        }
        return items;
    }

    public List<CartItem> getCartItems() {
        return getAllCartItems();
    }

    /** The cart items of the given SKU (their "skuId" field). */
    public List<CartItem> findCartItems(String skuId) {
        List<CartItem> found = new ArrayList<CartItem>();
        if (skuId != null) {
            for (CartItem item : getAllCartItems()) {
                if (skuId.equals(item.getFields().getString("skuId"))) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** The cart items under the given component (a bundle or shop group), by its component id. */
    public List<CartItem> getChildItems(String componentId) {
        List<CartItem> found = new ArrayList<CartItem>();
        for (CartItem item : getAllCartItems()) {
            if (item.getParent() != null && componentId != null && componentId.equals(item.getParent().getComponentId())) {
                found.add(item);
            }
        }
        return found;
    }

    public List<CartItem> queryCartItems(String skuId) {
        return findCartItems(skuId);
    }

    public int getCartCount() {
        return getAllCartItems().size();
    }

    /** The answer's components by place: head, body and foot (see ComponentEngine.categorize). */
    public ComponentGroups getSettings() {
        ComponentGroup group = getDataSource().categorize();
        if (group == null) {
            return null;
        }
        ComponentGroups groups = new ComponentGroups();
        groups.getPrimaryComponents().addAll(group.getFirstComponents());
        groups.getSecondaryComponents().addAll(group.getSecondComponents());
        groups.getTertiaryComponents().addAll(group.getThirdComponents());
        return groups;
    }

    public CartSection getCartState() {
        return cartSection;
    }

    public void setCartState(CartSection section) {
        this.cartSection = section;
    }

    /** Whether an answer is in: the session holds its components. */
    public boolean isReady() {
        return session.getComponents() != null;
    }

    /** Whether no answer has come in yet. */
    public boolean isFirstLoad() {
        return !isReady();
    }

    public boolean isSupported() {
        return configFlag("supported");
    }

    public boolean isOnline() {
        return configFlag("online");
    }

    public boolean isBackgroundMode() {
        return configFlag("backgroundMode");
    }

    /**
     * The checked items' summary line: their count; and the purchase check the answer asks for
     * before an order ("needCheck", the page the items are posted to, "checkUrl"; keys chosen here).
     */
    public CartItemInfo buildSummary(List<CartItem> items) {
        CartItemInfo info = new CartItemInfo();
        info.setKey("count");
        info.setValue(String.valueOf(items != null ? items.size() : 0));
        info.setNeedCheck(configFlag("needCheck"));
        info.setUrl(configText("checkUrl"));
        return info;
    }

    /** The checked items' total line: the sum of their "quantity" fields. */
    public CartItemInfo buildTotals(List<CartItem> items) {
        int total = 0;
        if (items != null) {
            for (CartItem item : items) {
                total += item.getFields().getIntValue("quantity");
            }
        }
        CartItemInfo info = new CartItemInfo();
        info.setKey("quantity");
        info.setValue(String.valueOf(total));
        info.setNovad(configText("novad"));
        return info;
    }

    public CartItemInfo getCartUtil() {
        CartItemInfo info = new CartItemInfo();
        info.setKey(cartFrom.getValue());
        return info;
    }

    /** The shop's meta line: its "itemId"/"skuId" and title, as the shop component gives them. */
    public CartItemMeta buildRequest(ShopComponent shop) {
        CartItemMeta meta = new CartItemMeta();
        if (shop != null) {
            meta.setLabel(shop.getTitle());
            meta.setItemId(shop.getFields().getLong("itemId"));
            meta.setSkuId(shop.getFields().getLong("skuId"));
        }
        meta.setTimestamp(System.currentTimeMillis());
        return meta;
    }

    public String getCurrentKey() {
        return configText("currentKey");
    }

    public String getAppVersion() {
        return configText("appVersion");
    }

    public String getDeviceId() {
        return configText("deviceId");
    }

    public String getUserAgent() {
        return configText("userAgent");
    }

    public String getCartUrl() {
        return configText("cartUrl");
    }

    public String getCartApi() {
        return configText("cartApi");
    }

    public String getBaseCartUrl() {
        return configText("baseCartUrl");
    }

    public String getBaseCartApi() {
        return configText("baseCartApi");
    }

    /** The promotion page of the answer (the magic button's link) and the empty cart's tips, texts of the answer's config (keys chosen here). */
    public String getPromotionUrl() {
        return configText("promotionUrl");
    }

    public String getEmptyTip() {
        return configText("emptyTip");
    }

    public String getNativeEmptyTip() {
        return configText("nativeEmptyTip");
    }

    /** The lucky bag's page and its icon, texts of the answer's config (keys chosen here). */
    public String getLuckyBagUrl() {
        return configText("luckyBagUrl");
    }

    public String getLuckyBagImageUrl() {
        return configText("luckyBagImageUrl");
    }

    /** The items ticked for settlement (the data source's; null without an answer). */
    public List<CartItem> getCheckedItems() {
        return getDataSource().getCheckedItems();
    }

    /** How many items one settlement takes, the answer's config "maxChargeCount" (none given: no limit). */
    public int getMaxChargeCount() {
        JSONObject config = session.getConfig();
        return config != null && config.containsKey("maxChargeCount") ? config.getIntValue("maxChargeCount") : Integer.MAX_VALUE;
    }

    /** The settlement groups of the checked items (each item's "groupId" field, key chosen here). */
    public CartGroupInfo getGroupInfo() {
        return new CartGroupInfo(getGroupChargeData().getGroups().keySet());
    }

    /** The checked items by settlement group, in their order. */
    public GroupChargeData getGroupChargeData() {
        GroupChargeData data = new GroupChargeData();
        List<CartItem> checked = getCheckedItems();
        if (checked != null) {
            for (CartItem item : checked) {
                data.add(item.getFields().getString("groupId"), item);
            }
        }
        return data;
    }

    /** The charge bar's discount detail: shown when the config gives its link; its tip and link, config texts (keys chosen here). */
    public boolean hasDiscountDetail() {
        return getDiscountDetailUrl() != null;
    }

    public String getDiscountDetailTip() {
        return configText("discountDetailTip");
    }

    public String getDiscountDetailUrl() {
        return configText("discountDetailUrl");
    }

    /**
     * After a change the server refused: the items' changes since the answer are forgotten and
     * the page is asked for a full build of the answer it holds.
     */
    public void rollback() {
        for (CartItem item : getAllCartItems()) {
            item.clearChanges();
        }
        CartRefresher.refresh(cartFrom);
    }

    /**
     * A change's request body (written from the coupon page's check): the action, the components'
     * data by id and, when asked, the answer's structure.
     */
    public JSONObject buildComponentsData(List<Component> components, ActionType action, boolean withStructure) {
        JSONObject data = new JSONObject();
        JSONObject byId = new JSONObject();
        if (components != null) {
            for (Component component : components) {
                if (component != null && component.getId() != null) {
                    byId.put(component.getId(), component.getData());
                }
            }
        }
        data.put("operate", action != null ? action.name() : null);
        data.put("data", byId);
        if (withStructure && session.getStructure() != null) {
            data.put("structure", session.getStructure());
        }
        return data;
    }

    /** The config of the cart's current answer. */
    public JSONObject getConfig() {
        return session.getConfig();
    }

    private String configText(String key) {
        JSONObject config = session.getConfig();
        return config != null ? config.getString(key) : null;
    }

    private boolean configFlag(String key) {
        JSONObject config = session.getConfig();
        return config != null && config.getBooleanValue(key);
    }
}
