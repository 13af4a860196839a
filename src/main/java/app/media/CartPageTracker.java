/*
 * Turns cart-page user actions into analytics hits, with each overridden track callback sending
 * one labelled hit, two, or none. The constructor reads the CartFrom value and picks a cart name
 * and a page name. Every later callback reads those two fields. Most button callbacks pass
 * cartName, CT.Button and a fixed label to TBS.a_2.b. Checkout, marketing, exposure and
 * recommend-success callbacks build string maps and send them through UtTracker2 or the
 * UTAnalytics hit builders under pageName. Two helpers read event payloads: joinItemIds joins
 * CartItem ids with dots, and hasClubItem decides whether club delete and collect hits are sent at
 * all.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.ComponentUtils;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartGroup;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Overrides the AbsPageTrackListener callbacks. Each callback receives a Context, an event id, an
 * event payload and a params map; no callback here reads the Context or the event id.
 */
public class CartPageTracker extends AbsPageTrackListener {
    /**
     * Page argument for every UtTracker2 and UTAnalytics hit, and the prefix of their event names,
     * as in pageName + "_Button-ItemExpo". It is assigned only in the constructor.
     */
    private String pageName;
    /**
     * First argument of every TBS.a_2.b call, and the event page in trackOperateExpose. Like
     * pageName, it is assigned only in the constructor.
     */
    private String cartName;
    private int pageId;

    public CartPageTracker(CartFrom cartFrom) {
        // The native check runs first, so a CartFrom that is both native and cross-shop gets the
        // MarketCart names. Only a non-native value reaches isCrossCartFrom.
        if (CartUtil.isNativeCart(cartFrom)) {
            cartName = "MarketCart";
            pageName = "Page_MarketCart";
            pageId = 65184;
            // Only the native branch makes a call at construction time, passing pageName both as
            // the first argument and as the last.
            TBS.a_2.a(pageName, CT.Button, pageName);
        } else if (cartFrom.isCrossCartFrom()) {
            cartName = "CrossShopCart";
            pageName = "Page_CrossShopCart";
            pageId = 65175;
        } else {
            cartName = "ShoppingCart";
            pageName = "Page_ShoppingCart";
            pageId = 65175;
        }
    }

    public String getPageName() {
        return pageName;
    }

    @Override
    public void trackPullRefresh(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "PulltoRefresh");
    }

    @Override
    public void trackGoTop(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "GoTop");
    }

    @Override
    public void trackTopEdit(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopEdit");
    }

    @Override
    public void trackSelectShop(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "Select-Shop");
    }

    @Override
    public void trackShopEdit(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopEdit");
    }

    @Override
    public void trackItemEdit(Context context, String eventId, Object event, Map<String, Object> params) {
        // Only a CartItem payload is counted; any other payload, including null, sends nothing.
        if (event instanceof CartItem) {
            TBS.a_2.b(cartName, CT.Button, "ItemEdit");
        }
    }

    @Override
    public void trackCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "Coupon");
    }

    @Override
    public void trackGetCouponSuccess(Context context, String eventId, Object event, Map<String, Object> params) {
        // This call and the one in trackGetCoupon go through TBS.d.a and take no cartName. Unlike
        // the TBS.a_2.b calls, they do not name the cart variant.
        TBS.d.a(CT.Button, "GetCouponSucc");
    }

    @Override
    public void trackGetCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.d.a(CT.Button, "GetCoupon");
    }

    @Override
    public void trackShop(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "Shop");
    }

    @Override
    public void trackSelectItem(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "Select-Item");
    }

    @Override
    public void trackShopSkuPopup(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopSKUPop");
    }

    @Override
    public void trackTopSkuPopup(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopSKUPop");
    }

    @Override
    public void trackShopEditSku(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopEditSKU");
    }

    @Override
    public void trackTopEditSku(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopEditSKU");
    }

    @Override
    public void trackDetailRecommend(Context context, String eventId, Object event, Map<String, Object> params) {
        // A null params map sends nothing. A missing or null item_id or scm becomes "", so the
        // extended call always gets non-null strings.
        if (params != null) {
            Object itemId = params.get("item_id");
            Object scm = params.get("scm");
            // Reassigning the Object variables to String values is what lets the (String) casts in
            // the call below succeed. For example, params {item_id: 123L} gives itemId "123" and
            // scm "".
            itemId = null == itemId ? "" : itemId.toString();
            scm = null == scm ? "" : scm.toString();
            TBS.a_2.b(cartName, CT.Button, "DetailRecomm",
                    "itemId", (String) itemId, "scm", (String) scm);
        }
    }

    @Override
    public void trackAddRecommend(Context context, String eventId, Object event, Map<String, Object> params) {
        // Same null handling as trackDetailRecommend; only the label differs.
        if (params != null) {
            Object itemId = params.get("item_id");
            Object scm = params.get("scm");
            itemId = null == itemId ? "" : itemId.toString();
            scm = null == scm ? "" : scm.toString();
            TBS.a_2.b(cartName, CT.Button, "AddRecomm",
                    "itemId", (String) itemId, "scm", (String) scm);
        }
    }

    @Override
    public void trackAddRecommendSuccess(Context context, String eventId, Object event, Map<String, Object> params) {
        if (params != null) {
            Object itemId = params.get("item_id");
            Object scm = params.get("scm");
            itemId = null == itemId ? "" : itemId.toString();
            scm = null == scm ? "" : scm.toString();
            // Keys here are lower-case item_id and scm, copied as strings, where the TBS calls
            // above use itemId and scm.
            Map<String, String> clickParams = new HashMap<>();
            clickParams.put("item_id", (String) itemId);
            clickParams.put("scm", (String) scm);
            // The local pageName declared on the next line shadows the field, which is why the
            // field is read as this.pageName. With "Page_ShoppingCart" the event is
            // "Page_ShoppingCart_Button-AddRecommSuc" and the second argument is
            // "Page_ShoppingCart_Button-AddRecomm".
            final String eventName = this.pageName + "_Button-AddRecommSuc";
            String pageName = this.pageName + "_Button-AddRecomm";
            UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(this.pageName,
                    2105, eventName, pageName, null, clickParams);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    @Override
    public void trackTopChangeNum(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopChangeNum");
    }

    @Override
    public void trackTopStepperIncrease(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopStepperIncrease");
    }

    @Override
    public void trackTopStepperDecrease(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopStepperDecrease");
    }

    @Override
    public void trackShopStepperIncrease(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopStepperIncrease");
    }

    @Override
    public void trackShopStepperDecrease(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopStepperDecrease");
    }

    @Override
    public void trackShopChangeNum(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopChangeNum");
    }

    @Override
    public void trackItemPic(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ItemPic");
    }

    /**
     * 相似推荐链接点击事件跟踪
     *
     * @param event   生成{@link CartItemComponent}
     */
    @Override
    public void trackSimilar(Context context, String eventId, Object event, Map<String, Object> params) {
        // keys stays null unless the payload is a CartItemComponent. In that case, item id 42
        // gives "item_id=42" as an extra argument. Otherwise the Similar label is sent alone.
        String keys = null;
        if (event != null && event instanceof CartItemComponent) {
            keys = "item_id=" + ((CartItemComponent) event).getBizItem().getItemId();
        }
        if (keys != null) {
            TBS.a_2.b(cartName, CT.Button, "Similar", keys);
        } else {
            TBS.a_2.b(cartName, CT.Button, "Similar");
        }
    }

    @Override
    public void trackItemEditAlt(Context context, String eventId, Object event, Map<String, Object> params) {
        // Sends the same ItemEdit label, under the same CartItem check, as trackItemEdit, so the
        // two callbacks cannot be told apart in the hit.
        if (event instanceof CartItem) {
            TBS.a_2.b(this.cartName, CT.Button, "ItemEdit");
        }
    }

    @Override
    public void trackInvalidRecommend(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "InvalidRecomm");
    }

    @Override
    public void trackInvalidEmpty(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "InvalidEmpty");
    }

    @Override
    public void trackSelectAll(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "SelectAll");
    }

    /**
     * UT 点击去结算
     *
     * @param event   a list of cart items
     */
    @Override
    public void trackPay(Context context, String eventId, Object event, Map<String, Object> params) {
        // Sends two hits: a Pay button hit, then a Button-Checkout hit through UtTracker2 carrying
        // the map built below.
        TBS.a_2.b(cartName, CT.Button, "Pay");
        HashMap<String, String> p2 = new HashMap<String, String>();
        // Itemid, Shopid and Source are each copied via toString only when present and non-null.
        // Absent keys stay out of the map rather than becoming blanks, unlike in trackItemExpose.
        if (params != null && params.containsKey("Itemid") && params.get("Itemid") != null) {
            p2.put("Itemid", params.get("Itemid").toString());
        }
        if (params != null && params.containsKey("Shopid") && params.get("Shopid") != null) {
            p2.put("Shopid", params.get("Shopid").toString());
        }
        if (params != null && params.containsKey("Source") && params.get("Source") != null) {
            p2.put("Source", params.get("Source").toString());
        }
        StringBuilder sb = new StringBuilder();
        // Any Throwable from building the id list is printed and swallowed, so the Checkout hit is
        // still sent.
        try {
            if (null != event) {
                // Only an ArrayList payload is read; another List type leaves _field_args empty.
                // For example, CartItems with ids 11 and 22 give "item_id=11.22".
                if (event instanceof ArrayList) {
                    String itemIds = joinItemIds((ArrayList) event);
                    if (!TextUtils.isEmpty(itemIds)) {
                        sb.append("item_id=" + itemIds);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // _field_args is always put, as "" when there is no payload, no ArrayList, or no CartItem
        // in it.
        p2.put("_field_args", sb.toString());
        UtTracker2.trackControlWithArg(pageName, "Button-Checkout", p2);
    }

    @Override
    public void trackBusinessMutex(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "businessMutex");
    }

    @Override
    public void trackCheckout(Context context, String eventId, Object event, Map<String, Object> params) {
        // Sends the same Button-Checkout hit as the second half of trackPay, but with no TBS hit
        // and no Itemid, Shopid or Source keys. Only _field_args is set, taken from the
        // CartGroup's items.
        HashMap<String, String> p2 = new HashMap<String, String>();
        StringBuilder sb = new StringBuilder();
        try {
            if (null != event) {
                if (event instanceof CartGroup) {
                    // If getItems() does not return an ArrayList, this cast throws. The catch below takes
                    // it, and the hit is still sent with an empty _field_args.
                    String itemIds = joinItemIds((ArrayList) ((CartGroup) event).getItems());
                    if (!TextUtils.isEmpty(itemIds)) {
                        sb.append("item_id=" + itemIds);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        p2.put("_field_args", sb.toString());
        UtTracker2.trackControlWithArg(pageName, "Button-Checkout", p2);
    }

    @Override
    public void trackToFavorite(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopToFavorite");
    }

    @Override
    public void trackTopDelete(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "TopDelete");
    }

    @Override
    public void trackShare(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "Share");
    }

    @Override
    public void trackSlideDelete(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "SlideDelete");
    }

    @Override
    public void trackShopEditDelete(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "ShopEditDelete");
    }

    @Override
    public void trackInvalidItemDelete(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "InvalidItemDelete");
    }

    @Override
    public void trackClubDeleteSure(Context context, String eventId, Object event, Map<String, Object> params) {
        // The hit is sent only when hasClubItem finds a checked Component in the payload list. The
        // other three club callbacks share this gate.
        if (hasClubItem(event)) {
            TBS.a_2.b(cartName, CT.Button, "ClubDeleteSure");
        }
    }

    // true if the list holds at least one component accepted by the cart kit check
    private boolean hasClubItem(Object event) {
        // Events that are not a List, and lists with no checked Component, give false. The
        // club delete and collect events are then not sent.
        if (event instanceof List) {
            // The list is raw, so elements of any type can appear. Non-Component elements are
            // skipped, the loop stops at the first checked match, and an empty list gives false.
            List cartItemComponentList = (List) event;
            for (int i = 0; i < cartItemComponentList.size(); i++) {
                if (cartItemComponentList.get(i) instanceof Component
                        && ComponentUtils.isChecked((Component) cartItemComponentList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void trackClubDeleteCancel(Context context, String eventId, Object event, Map<String, Object> params) {

        if (hasClubItem(event)) {
            TBS.a_2.b(cartName, CT.Button, "ClubDeleteCancel");
        }
    }

    @Override
    public void trackSmPromotion(Context context, String eventId, Object event, Map<String, Object> params) {
        // Sends two hits, a SmPromotion button hit, then a Button-CrossShopMarketigEntry hit
        // carrying Source when it is present and non-null.
        TBS.a_2.b(cartName, CT.Button, "SmPromotion");
        HashMap<String, String> p2 = new HashMap<String, String>();
        if (params != null && params.containsKey("Source") && params.get("Source") != null) {
            p2.put("Source", params.get("Source").toString());
        }
        UtTracker2.trackControlWithArg(pageName, "Button-CrossShopMarketigEntry", p2);
    }

    @Override
    public void trackSuperMarketCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(cartName, CT.Button, "SuperMarketCoudan");
    }

    @Override
    public void trackShopCoupon(Context context, String eventId, Object event, Map<String, Object> params) {
        String keys = null;
        // keys starts with "shopid=", so it is non-empty exactly when the payload is a
        // ShopComponent. The Coudan hit is sent in that case, and the shop id itself is not passed
        // on.
        if (event != null && event instanceof ShopComponent) {
            keys = "shopid=" + ((ShopComponent) event).getShopId();
        }
        if (!TextUtils.isEmpty(keys)) {
            TBS.a_2.b(cartName, CT.Button, "Coudan");
        }
    }

    @Override
    public void trackCustomEvent(Context context, String eventId, Object event, Map<String, Object> params) {
        // sign defaults to "" when params is null or has no sign key, and it is appended to
        // pageName to form the event name. For example, "Page_MarketCart" with sign "_Foo" gives
        // event "Page_MarketCart_Foo".
        String sign = "";
        if (params != null && params.containsKey("sign")) {
            sign = (String) params.get("sign");
        }
        String shopId = null;
        if (event != null && event instanceof ShopComponent) {
            shopId = ((ShopComponent) event).getShopId();
        }
        // The hit is sent only for a ShopComponent payload with a non-empty shop id, which goes
        // into the shopid property.
        if (!TextUtils.isEmpty(shopId)) {
            UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(pageName + sign);
            builder.setEventPage(pageName);
            builder.setProperty("shopid", shopId);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        }
    }

    /**
     * 销售运营入口点击埋点
     */
    @Override
    public void trackOperateEnter(Context context, String eventId, Object event, Map<String, Object> params) {
        // A null map returns before any hit. An empty map still sends OperateEnter, with
        // buildParams returning "".
        if (params == null) {
            return;
        }
        TBS.a_2.b(this.cartName, CT.Button, "OperateEnter", buildParams(params));
    }

    /**
     * Joins entries as key=value with commas, in the map's iteration order. A null value becomes
     * "". The comma is added only while more entries follow, so there is no trailing comma: a
     * LinkedHashMap {a: 1, b: null} gives "a=1,b=". A null map gives "".
     */
    private String buildParams(Map<String, ? extends Object> paramsMap) {
        StringBuffer builder = new StringBuffer();
        if (paramsMap != null) {
            Iterator iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.append(entry.getKey().toString()).append("=")
                        .append(entry.getValue() == null ? "" : entry.getValue().toString())
                        .append(iterator.hasNext() ? "," : "");
            }
        }
        return builder.toString();
    }

    /**
     * 销售运营区域的曝光打点
     */
    @Override
    public void trackOperateExpose(Context context, String eventId, Object event, Map<String, Object> params) {
        // The event page is cartName here, not pageName as in trackCustomEvent. The event name is
        // still built from pageName.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(pageName + "_Button-OperateExpo");
        builder.setEventPage(this.cartName);
        Object key = null;
        Object value = null;
        // Every entry whose key and value are both non-null becomes a property. The key is cast to
        // String and the value is converted with String.valueOf; other entries are skipped.
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry p2 = (Map.Entry) iterator.next();
            key = p2.getKey();
            value = p2.getValue();
            if (key != null && value != null) {
                builder.setProperty((String) key, String.valueOf(value));
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    @Override
    public void trackOperateDelete(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(this.cartName, CT.Button, "OperateDel");
    }

    @Override
    public void trackCartTabBar(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(this.cartName, CT.Button, "CartTabBar");
    }

    @Override
    public void trackRecommToastExpose(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(this.cartName, CT.Button, "RecommToastExpose");
    }


    @Override
    public void trackRecommToastClick(Context context, String eventId, Object event, Map<String, Object> params) {
        TBS.a_2.b(this.cartName, CT.Button, "RecommToastClick");
    }

    @Override
    public void trackCrossShopCouponClick(Context context, String eventId, Object event, Map<String, Object> params) {
        // Only Source is forwarded, and only when it is present and non-null. The same
        // map-building pattern appears in trackNonParticipateUnfold and
        // trackCrossShopMarketingExpose.
        HashMap<String, String> p2 = new HashMap<String, String>();
        if (params != null && params.containsKey("Source") && params.get("Source") != null) {
            p2.put("Source", params.get("Source").toString());
        }
        UtTracker2.trackControlWithArg(pageName, "Button-GetCrossShopConpon", p2);
    }

    @Override
    public void trackNonParticipateUnfold(Context context, String eventId, Object event, Map<String, Object> params) {
        HashMap<String, String> p2 = new HashMap<String, String>();
        if (params != null && params.containsKey("Source") && params.get("Source") != null) {
            p2.put("Source", params.get("Source").toString());
        }
        UtTracker2.trackControlWithArg(pageName, "Button-NonParticipateUnfold", p2);
    }

    @Override
    public void trackCrossShopMarketingExpose(Context context, String eventId, Object event, Map<String, Object> params) {
        HashMap<String, String> p2 = new HashMap<String, String>();
        if (params != null && params.containsKey("Source") && params.get("Source") != null) {
            p2.put("Source", params.get("Source").toString());
        }
        // Exposure is sent through trackValue with a value of 0L and an event name prefixed by
        // pageName, rather than as a control hit.
        UtTracker2.trackValue(pageName, pageName + "_Button-CrossShopMarketingEntryExpo", 0L, p2);
    }

    @Override
    public void trackItemExpose(Context context, String eventId, Object event, Map<String, Object> params) {
        HashMap<String, String> p2 = new HashMap<String, String>();
        // A key that is present but null is sent as a single space; an absent key is left out. For
        // example, {Itemid: null, Source: "x"} sends Itemid " " and Source "x" and no Shopid.
        String blank = " ";
        if (params != null && params.containsKey("Itemid")) {
            p2.put("Itemid", params.get("Itemid") == null ? blank : params.get("Itemid").toString());
        }
        if (params != null && params.containsKey("Shopid")) {
            p2.put("Shopid", params.get("Shopid") == null ? blank : params.get("Shopid").toString());
        }
        if (params != null && params.containsKey("Source")) {
            p2.put("Source", params.get("Source") != null ? params.get("Source").toString() : blank);
        }
        UtTracker2.trackValue(pageName, pageName + "_Button-ItemExpo", 0L, p2);
    }

    @Override
    public void trackCalExposure(Context context, String eventId, Object event, Map<String, Object> params) {
        // No argument map is passed for calculator exposure; the open and close hits below also
        // pass null.
        UtTracker2.trackValue(pageName, pageName + "_CalExposure", 0L, null);
    }

    @Override
    public void trackCalOpen(Context context, String eventId, Object event, Map<String, Object> params) {
        UtTracker2.trackControlWithArg(pageName, "Button-CalOpen", null);
    }

    @Override
    public void trackCalClose(Context context, String eventId, Object event, Map<String, Object> params) {
        UtTracker2.trackControlWithArg(pageName, "Button-CalClose", null);
    }

    @Override
    public void trackClubCollectSure(Context context, String eventId, Object event, Map<String, Object> params) {
        if (hasClubItem(event)) {
            TBS.a_2.b(cartName, CT.Button, "ClubCollectSure");
        }
    }

    @Override
    public void trackClubCollectCancel(Context context, String eventId, Object event, Map<String, Object> params) {
        if (hasClubItem(event)) {
            TBS.a_2.b(cartName, CT.Button, "ClubCollectCancel");
        }
    }

    @Override
    public void trackUserTrackKey(Context context, UserTrackKey key, Object event, Map<String, Object> params) {
        // Several keys share a label: the single-goods and goods variants of SKU, increase and
        // decrease all map to NewEditSKU, NewItemIncrease and NewItemDecrease. UT_BAR_SCRAPE goes
        // through trackValue instead. Any key not listed sends nothing.
        switch (key) {
            case UT_GOODS_EDIT_BUTTON_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewItemEdit");
                break;
            case UT_SINGLE_GOODS_EDIT_STATUS_SKU_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewEditSKU");
                break;
            case UT_SINGLE_GOODS_EDIT_STATUS_ADD_NUMBER_BUTTON_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewItemIncrease");
                break;
            case UT_SINGLE_GOODS_EDIT_STATUS_DEC_NUMBER_BUTTON_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewItemDecrease");
                break;
            case UT_STATICSTATE_SCRAPE_CLICK:
                TBS.a_2.b(cartName, CT.Button, "StaticstateScrape");
                break;
            case UT_DYNAMICSTATE_SCRAPE_CLICK:
                TBS.a_2.b(cartName, CT.Button, "DynamicstateScrape");
                break;
            case UT_BAR_SCRAPE:
                UtTracker2.trackValue(pageName, pageName + "_Bar-Scrape", 0L, null);
                break;
            case UT_GOODS_SKU_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewEditSKU");
                break;
            case UT_GOODS_ADD_NUMBER_BUTTON_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewItemIncrease");
                break;
            case UT_GOODS_DEC_NUMBER_BUTTON_CLICK:
                TBS.a_2.b(cartName, CT.Button, "NewItemDecrease");
                break;
        }
    }

    /**
     * Returns "" for a null or empty list. Otherwise the ids of CartItem elements are joined with
     * '.', in list order, and all other elements are skipped. For example, [CartItem 11, "x",
     * CartItem 22] gives "11.22".
     */
    private <T> String joinItemIds(ArrayList<T> result) {
        final char SEPARATOR = '.';
        if (result == null) {
            return "";
        }
        int size = result.size();
        if (size <= 0) {
            return "";
        }
        StringBuilder tmpBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            Object tmpObj = result.get(i);
            if (tmpObj != null && tmpObj instanceof CartItem) {
                tmpBuilder.append(((CartItem) tmpObj).getItemId());
                // A separator follows every id, and the last one is removed after the loop.
                tmpBuilder.append(SEPARATOR);
            }
        }
        // The guard matters when no element was a CartItem: the builder is then empty, and
        // deleteCharAt(-1) would throw StringIndexOutOfBoundsException.
        if (tmpBuilder.length() > 0) {
            tmpBuilder.deleteCharAt(tmpBuilder.length() - 1);
        }
        return tmpBuilder.toString();
    }
}
