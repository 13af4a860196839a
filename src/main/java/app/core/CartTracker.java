/*
 * Turns cart-page UI callbacks into analytics calls, choosing page identifiers once in the
 * constructor from the CartFrom value and reading them in every callback. Most callbacks pass
 * eventPage, CT.Button and a fixed label to TBS.a.b. Others build a string property map from the
 * callback's map or object and pass pageName to AnalyticsTracker, or build a hit and send it
 * through the default UTAnalytics tracker. The private helpers hasValidComponent, toQueryString
 * and joinItemIds gate the club callbacks, format the OperateEnter argument and build the item_id
 * arguments for the two checkout callbacks. Every method first checks the static $ipChange field
 * and, when it holds an IpChange, hands its call to ipc$dispatch instead of running its own body.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.cart.kit.core.CartComponentHelper;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.util.CartUrlUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartGroup;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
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
 * The three instance fields are assigned only in the constructor in the code shown, so every
 * callback on one instance reports under the same page. The context and str parameters are never
 * read by any callback here; obj and map are read only where a method says so.
 */
public class CartTracker extends TrackEventListener {
    /**
     * Every method copies this volatile field into a local once, so the instanceof test and the
     * ipc$dispatch call use the same object even if the field changes between them. A null field
     * fails instanceof, so the method's own body runs. When dispatch is taken, methods that return
     * a value return dispatch's result, cast to their return type, and the rest of the body is
     * skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set to one of two numeric values in the constructor; the regular and cross-shop carts share
     * one of them.
     */
    private int pageId;
    /**
     * Passed as the first argument to every TBS.a.b call and as the event page of the OperateExpo
     * hit; it is "MarketCart", "CrossShopCart" or "ShoppingCart".
     */
    private String eventPage;
    /**
     * In each branch this is "Page_" followed by eventPage. Hit names are built by appending a
     * suffix to it, for example "Page_ShoppingCart" plus "_Button-ItemExpo".
     */
    private String pageName;

    /**
     * The market check runs first, so a CartFrom that isMarketCart accepts gets the market values
     * even if isCrossCartFrom would also be true. cartFrom is dereferenced only when the market
     * check fails.
     */
    public CartTracker(CartFrom cartFrom) {
        if (CartUrlUtil.isMarketCart(cartFrom)) {
            eventPage = "MarketCart";
            pageName = "Page_MarketCart";
            pageId = 65184;
            // Only the market branch makes this call, passing pageName both as the first and the
            // last argument; the cross-shop and regular branches make no call here.
            TBS.a.a(pageName, CT.Button, pageName);
        } else {
            // Cross-shop and regular carts differ only in eventPage and pageName; pageId is the
            // same for both.
            if (cartFrom.isCrossCartFrom()) {
                eventPage = "CrossShopCart";
                pageName = "Page_CrossShopCart";
                pageId = 65175;
            } else {
                eventPage = "ShoppingCart";
                pageName = "Page_ShoppingCart";
                pageId = 65175;
            }
        }
    }

    /**
     * Returns the pageName chosen in the constructor, for example "Page_CrossShopCart" for a
     * cross-shop cart, unless dispatch is taken.
     */
    public String getPageName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : pageName;
    }

    /**
     * Like many callbacks below, this ignores its context, str, obj and map arguments and passes
     * only eventPage, CT.Button and a fixed label to TBS.a.b, so the same call is made no matter
     * which cart element triggered it.
     */
    @Override
    public void onPullToRefresh(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "PulltoRefresh");
        }
    }

    @Override
    public void onGoTop(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "GoTop");
        }
    }

    @Override
    public void onTopEdit(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopEdit");
        }
    }

    @Override
    public void onSelectShop(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "Select-Shop");
        }
    }

    @Override
    public void onShopEdit(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopEdit");
        }
    }

    /**
     * The label is sent only when obj is a CartItem; any other object or null produces no call at
     * all.
     */
    @Override
    public void onItemEdit(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (obj instanceof CartItem) {
            TBS.a.b(this.eventPage, CT.Button, "ItemEdit");
        }
    }

    @Override
    public void onCoupon(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "Coupon");
        }
    }

    /**
     * Unlike most callbacks, this passes no eventPage: TBS.d.a receives only CT.Button and the
     * label, so the call is the same for every cart kind.
     */
    @Override
    public void onGetCoupon(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.d.a(CT.Button, "GetCoupon");
        }
    }

    /**
     * Same shape as onGetCoupon, with the label "GetCouponSucc".
     */
    @Override
    public void onGetCouponSuccess(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.d.a(CT.Button, "GetCouponSucc");
        }
    }

    @Override
    public void onShopClick(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "Shop");
        }
    }

    @Override
    public void onSelectItem(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "Select-Item");
        }
    }

    @Override
    public void onShopSkuPop(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopSKUPop");
        }
    }

    @Override
    public void onTopSkuPop(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopSKUPop");
        }
    }

    @Override
    public void onShopEditSku(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopEditSKU");
        }
    }

    @Override
    public void onTopEditSku(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopEditSKU");
        }
    }

    /**
     * With a null map nothing is sent. A missing or null "item_id" or "scm" becomes "", so the
     * call always carries both name-value pairs; for a map holding only item_id 123 the arguments
     * end with "itemId", "123", "scm", "".
     */
    @Override
    public void onDetailRecommend(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (map != null) {
            Object itemIdValue = map.get("item_id");
            Object scmValue = map.get("scm");
            String itemId = itemIdValue == null ? "" : itemIdValue.toString();
            String scm = scmValue == null ? "" : scmValue.toString();
            // After the label, the extra arguments alternate between a name and its value.
            TBS.a.b(this.eventPage, CT.Button, "DetailRecomm", "itemId", itemId, "scm", scm);
        }
    }

    /**
     * Reads item_id and scm exactly as onDetailRecommend does and sends them under the label
     * "AddRecomm"; a null map sends nothing.
     */
    @Override
    public void onAddRecommend(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("q.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (map != null) {
            Object itemIdValue = map.get("item_id");
            Object scmValue = map.get("scm");
            String itemId = itemIdValue == null ? "" : itemIdValue.toString();
            String scm = scmValue == null ? "" : scmValue.toString();
            TBS.a.b(this.eventPage, CT.Button, "AddRecomm", "itemId", itemId, "scm", scm);
        }
    }

    /**
     * Reads item_id and scm the same way as the two recommend callbacks, but instead of TBS.a.b it
     * builds a hit with both values as properties and sends it through the UTAnalytics default
     * tracker. A null map sends nothing.
     */
    @Override
    public void onAddRecommendSuccess(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("r.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (map != null) {
            Object itemIdValue = map.get("item_id");
            Object scmValue = map.get("scm");
            String itemId = itemIdValue == null ? "" : itemIdValue.toString();
            String scm = scmValue == null ? "" : scmValue.toString();
            // Property keys here are "item_id" and "scm", while the TBS.a.b calls above use the
            // names "itemId" and "scm".
            HashMap hashMap = new HashMap();
            hashMap.put("item_id", itemId);
            hashMap.put("scm", scm);
            // The event name is pageName plus "_Button-AddRecommSuc", followed by pageName plus
            // "_Button-AddRecomm", a null argument and the property map. For a regular cart the
            // first of these is "Page_ShoppingCart_Button-AddRecommSuc".
            UTOriginalCustomHitBuilder uTOriginalCustomHitBuilder = new UTOriginalCustomHitBuilder(this.pageName, 2105, this.pageName + "_Button-AddRecommSuc", this.pageName + "_Button-AddRecomm", null, hashMap);
            UTAnalytics.getInstance().getDefaultTracker().send(uTOriginalCustomHitBuilder.build());
        }
    }

    /**
     * The Top and Shop quantity callbacks that follow (change number, stepper increase and
     * decrease) all share one shape and differ only in their label.
     */
    @Override
    public void onTopChangeNum(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("x.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopChangeNum");
        }
    }

    @Override
    public void onTopStepperIncrease(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("t.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopStepperIncrease");
        }
    }

    @Override
    public void onTopStepperDecrease(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("v.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopStepperDecrease");
        }
    }

    @Override
    public void onShopStepperIncrease(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("s.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopStepperIncrease");
        }
    }

    @Override
    public void onShopStepperDecrease(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("u.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopStepperDecrease");
        }
    }

    @Override
    public void onShopChangeNum(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("w.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopChangeNum");
        }
    }

    @Override
    public void onItemPic(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("y.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ItemPic");
        }
    }

    /**
     * Sends "Similar", adding an "item_id=<id>" argument when obj is a BaseItemComponent; any
     * other object or null gives the label alone.
     */
    @Override
    public void onSimilar(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("z.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        String itemIdArg = null;
        // instanceof is already false for null, so the null test does not change which objects
        // pass.
        if (obj != null && (obj instanceof BaseItemComponent)) {
            // For an item whose biz returns item id 123, itemIdArg becomes "item_id=123".
            itemIdArg = "item_id=" + ((BaseItemComponent) obj).getBiz().getItemId();
        }
        if (itemIdArg != null) {
            TBS.a.b(this.eventPage, CT.Button, "Similar", itemIdArg);
        } else {
            TBS.a.b(this.eventPage, CT.Button, "Similar");
        }
    }

    /**
     * Uses the same CartItem gate and the same "ItemEdit" label as onItemEdit, so the two
     * callbacks produce identical calls.
     */
    @Override
    public void onItemEditSecondary(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("A.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (obj instanceof CartItem) {
            TBS.a.b(this.eventPage, CT.Button, "ItemEdit");
        }
    }

    @Override
    public void onInvalidRecommend(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("B.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "InvalidRecomm");
        }
    }

    @Override
    public void onInvalidEmpty(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("C.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "InvalidEmpty");
        }
    }

    @Override
    public void onSelectAll(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("D.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "SelectAll");
        }
    }

    /**
     * Makes two calls: the "Pay" label through TBS.a.b, then a "Button-Checkout" control hit
     * carrying Itemid, Shopid, Source and _field_args. The label call is made before the map or
     * obj is read.
     */
    @Override
    public void onPay(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("E.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        TBS.a.b(this.eventPage, CT.Button, "Pay");
        HashMap hashMap = new HashMap();
        // Each of the three keys is copied as a string only when the map is non-null, contains the
        // key and maps it to a non-null value; otherwise the key is left out. For a map with
        // Itemid 5 and Shopid null, only Itemid "5" is copied.
        if (map != null && map.containsKey("Itemid") && map.get("Itemid") != null) {
            hashMap.put("Itemid", map.get("Itemid").toString());
        }
        if (map != null && map.containsKey("Shopid") && map.get("Shopid") != null) {
            hashMap.put("Shopid", map.get("Shopid").toString());
        }
        if (map != null && map.containsKey("Source") && map.get("Source") != null) {
            hashMap.put("Source", map.get("Source").toString());
        }
        StringBuilder sb = new StringBuilder();
        // Only an ArrayList yields item ids; any other List or type leaves sb empty. The try
        // catches any Throwable from the cast or the join, prints its stack trace, and the
        // checkout hit is still sent.
        if (obj != null) {
            try {
                if (obj instanceof ArrayList) {
                    String joinItemIds = joinItemIds((ArrayList) obj);
                    if (!TextUtils.isEmpty(joinItemIds)) {
                        sb.append("item_id=" + joinItemIds);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // _field_args is always present, either "" or "item_id=" plus the dotted ids, for example
        // "item_id=11.22" for items 11 and 22.
        hashMap.put("_field_args", sb.toString());
        // Uses the same control name as onGroupCheckout; the two are told apart only by their
        // properties.
        AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-Checkout", hashMap);
    }

    @Override
    public void onBusinessMutex(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("F.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "businessMutex");
        }
    }

    /**
     * Sends only the "Button-Checkout" control hit, with no TBS.a.b label and no Itemid, Shopid or
     * Source, and with _field_args built from the items of a CartGroup. For a null obj or one that
     * is not a CartGroup, _field_args is "".
     */
    @Override
    public void onGroupCheckout(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("G.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        if (obj != null) {
            try {
                if (obj instanceof CartGroup) {
                    // The group's item list is cast to ArrayList before joining; if that cast or
                    // the join throws, the catch below prints the stack trace and sb stays empty.
                    String joinItemIds = joinItemIds((ArrayList) ((CartGroup) obj).getItems());
                    if (!TextUtils.isEmpty(joinItemIds)) {
                        sb.append("item_id=" + joinItemIds);
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        hashMap.put("_field_args", sb.toString());
        AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-Checkout", hashMap);
    }

    @Override
    public void onTopToFavorite(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("H.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopToFavorite");
        }
    }

    @Override
    public void onTopDelete(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("I.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "TopDelete");
        }
    }

    @Override
    public void onShare(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("J.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "Share");
        }
    }

    @Override
    public void onSlideDelete(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("K.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "SlideDelete");
        }
    }

    @Override
    public void onShopEditDelete(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("L.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "ShopEditDelete");
        }
    }

    @Override
    public void onInvalidItemDelete(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("M.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "InvalidItemDelete");
        }
    }

    /**
     * The label is sent only when hasValidComponent accepts obj; the other Club callbacks use the
     * same gate.
     */
    @Override
    public void onClubDeleteSure(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("N.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (hasValidComponent(obj)) {
            TBS.a.b(this.eventPage, CT.Button, "ClubDeleteSure");
        }
    }

    /**
     * Returns true only when obj is a List with at least one Component that
     * CartComponentHelper.isItemChecked accepts. A non-List, a null, an empty list or a list whose
     * components are all unchecked returns false; elements that are not Components are skipped.
     */
    private boolean hasValidComponent(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (obj instanceof List) {
            List list = (List) obj;
            for (int i = 0; i < list.size(); i++) {
                // Returns at the first checked component; for a list of an unchecked component
                // followed by a checked one, the loop returns true at index 1.
                if (list.get(i) instanceof Component && CartComponentHelper.isItemChecked((Component) list.get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onClubDeleteCancel(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (hasValidComponent(obj)) {
            TBS.a.b(this.eventPage, CT.Button, "ClubDeleteCancel");
        }
    }

    /**
     * Sends the "SmPromotion" label first, then a control hit named
     * "Button-CrossShopMarketigEntry" whose only possible property is Source, copied under the
     * same non-null rules as in onPay.
     */
    @Override
    public void onSmPromotion(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("P.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        TBS.a.b(this.eventPage, CT.Button, "SmPromotion");
        HashMap hashMap = new HashMap();
        if (map != null && map.containsKey("Source") && map.get("Source") != null) {
            hashMap.put("Source", map.get("Source").toString());
        }
        AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-CrossShopMarketigEntry", hashMap);
    }

    @Override
    public void onSuperMarketCoudan(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Q.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "SuperMarketCoudan");
        }
    }

    /**
     * Once set, shopIdArg always starts with "shopid=", so the isEmpty check passes exactly when
     * obj is a ShopComponent. The call then carries only the label.
     */
    @Override
    public void onCoudan(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("R.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        String shopIdArg = null;
        if (obj != null && (obj instanceof ShopComponent)) {
            shopIdArg = "shopid=" + ((ShopComponent) obj).getId();
        }
        if (!TextUtils.isEmpty(shopIdArg)) {
            TBS.a.b(this.eventPage, CT.Button, "Coudan");
        }
    }

    /**
     * Sends a custom hit named pageName plus the map's "sign" value, with event page pageName and
     * one property "shopid". Nothing is sent unless obj is a ShopComponent with a non-empty id.
     * With no "sign" key, the name is just pageName.
     */
    @Override
    public void onShopCustomHit(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("S.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        String sign = "";
        if (map != null && map.containsKey("sign")) {
            // The value under "sign" is cast to String, so it must be a String for this line to
            // succeed.
            sign = (String) map.get("sign");
        }
        String shopId = null;
        if (obj != null && (obj instanceof ShopComponent)) {
            shopId = ((ShopComponent) obj).getId();
        }
        if (!TextUtils.isEmpty(shopId)) {
            // For sign "-X" on a regular cart the hit name is "Page_ShoppingCart-X".
            UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(this.pageName + sign);
            uTCustomHitBuilder.setEventPage(this.pageName);
            uTCustomHitBuilder.setProperty("shopid", shopId);
            UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
        }
    }

    /**
     * A null map sends nothing. Otherwise the whole map is flattened by toQueryString into one
     * argument after the label.
     */
    @Override
    public void onOperateEnter(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("T.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (map != null) {
            TBS.a.b(this.eventPage, CT.Button, "OperateEnter", toQueryString(map));
        }
    }

    /**
     * Builds "key=value" pairs joined by commas in the map's iteration order; a null value gives
     * an empty value part. A comma is added only when another entry follows, so there is no
     * trailing comma. For entries a to 1 and b to null the result is "a=1,b="; a null or empty map
     * gives "".
     */
    private String toQueryString(Map<String, ? extends Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{this, map});
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (map != null) {
            Iterator<? extends Map.Entry<String, ? extends Object>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ? extends Object> next = it.next();
                stringBuffer.append(next.getKey().toString()).append("=").append(next.getValue() == null ? "" : next.getValue().toString()).append(it.hasNext() ? "," : "");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * The map must be non-null: the loop reads entrySet() without a null check. The hit name uses
     * pageName, but the event page is set to eventPage, unlike onShopCustomHit, which sets it to
     * pageName.
     */
    @Override
    public void onOperateExpose(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("U.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(this.pageName + "_Button-OperateExpo");
        uTCustomHitBuilder.setEventPage(this.eventPage);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Entries with a null key or a null value are skipped. Other values are turned into
            // strings with String.valueOf, so an Integer 3 becomes "3".
            if (key != null && value != null) {
                uTCustomHitBuilder.setProperty(key, String.valueOf(value));
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
    }

    @Override
    public void onOperateDelete(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("V.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "OperateDel");
        }
    }

    @Override
    public void onCartTabBar(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("W.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "CartTabBar");
        }
    }

    @Override
    public void onRecommToastExpose(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("X.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "RecommToastExpose");
        }
    }

    @Override
    public void onRecommToastClick(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Y.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            TBS.a.b(this.eventPage, CT.Button, "RecommToastClick");
        }
    }

    /**
     * Control hit "Button-GetCrossShopConpon" with at most the Source property, copied only when
     * present and non-null; there is no TBS.a.b call.
     */
    @Override
    public void onGetCrossShopCoupon(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Z.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        HashMap hashMap = new HashMap();
        if (map != null && map.containsKey("Source") && map.get("Source") != null) {
            hashMap.put("Source", map.get("Source").toString());
        }
        AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-GetCrossShopConpon", hashMap);
    }

    /**
     * Same shape as onGetCrossShopCoupon, with the control name "Button-NonParticipateUnfold".
     */
    @Override
    public void onNonParticipateUnfold(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aa.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        HashMap hashMap = new HashMap();
        if (map != null && map.containsKey("Source") && map.get("Source") != null) {
            hashMap.put("Source", map.get("Source").toString());
        }
        AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-NonParticipateUnfold", hashMap);
    }

    /**
     * Sends a page hit, not a control hit, named pageName plus
     * "_Button-CrossShopMarketingEntryExpo", with 0L as the third argument and at most a Source
     * property.
     */
    @Override
    public void onCrossShopMarketingEntryExpose(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ab.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        HashMap hashMap = new HashMap();
        if (map != null && map.containsKey("Source") && map.get("Source") != null) {
            hashMap.put("Source", map.get("Source").toString());
        }
        AnalyticsTracker.sendPageHitWithArg(this.pageName, this.pageName + "_Button-CrossShopMarketingEntryExpo", 0L, hashMap);
    }

    /**
     * Unlike onPay, a key that is present with a null value is still sent, with a single space " "
     * as its value; only absent keys are left out. For Itemid null and Source "x", the properties
     * are Itemid " " and Source "x".
     */
    @Override
    public void onItemExpose(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
            return;
        }
        HashMap hashMap = new HashMap();
        if (map != null && map.containsKey("Itemid")) {
            hashMap.put("Itemid", map.get("Itemid") == null ? " " : map.get("Itemid").toString());
        }
        if (map != null && map.containsKey("Shopid")) {
            hashMap.put("Shopid", map.get("Shopid") == null ? " " : map.get("Shopid").toString());
        }
        if (map != null && map.containsKey("Source")) {
            hashMap.put("Source", map.get("Source") == null ? " " : map.get("Source").toString());
        }
        // Page hit named pageName plus "_Button-ItemExpo", with 0L as the third argument, as for
        // the marketing-entry exposure.
        AnalyticsTracker.sendPageHitWithArg(this.pageName, this.pageName + "_Button-ItemExpo", 0L, hashMap);
    }

    /**
     * Passes null instead of a property map. onCalOpen and onCalClose below do the same with
     * control hits, and none of the three reads obj or map.
     */
    @Override
    public void onCalExposure(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            AnalyticsTracker.sendPageHitWithArg(this.pageName, this.pageName + "_CalExposure", 0L, null);
        }
    }

    @Override
    public void onCalOpen(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-CalOpen", null);
        }
    }

    @Override
    public void onCalClose(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else {
            AnalyticsTracker.sendControlHitWithArg(this.pageName, "Button-CalClose", null);
        }
    }

    /**
     * Gated by hasValidComponent in the same way as the ClubDelete callbacks, so an obj with no
     * checked component sends nothing.
     */
    @Override
    public void onClubCollectSure(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ag.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (hasValidComponent(obj)) {
            TBS.a.b(this.eventPage, CT.Button, "ClubCollectSure");
        }
    }

    @Override
    public void onClubCollectCancel(android.content.Context context, String str, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ah.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, str, obj, map});
        } else if (hasValidComponent(obj)) {
            TBS.a.b(this.eventPage, CT.Button, "ClubCollectCancel");
        }
    }

    /**
     * Translates a UserTrackKey into one call. The edit-status variants share labels with the
     * plain ones: both decrease keys send "NewItemDecrease", both increase keys send
     * "NewItemIncrease" and both SKU keys send "NewEditSKU". UT_BAR_SCRAPE is the only key sent as
     * a page hit, named pageName plus "_Bar-Scrape". Every other key sends nothing.
     */
    @Override
    public void onTrackKey(android.content.Context context, UserTrackKey userTrackKey, Object obj, java.util.Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/track/UserTrackKey;Ljava/lang/Object;Ljava/util/Map;)V", new Object[]{this, context, userTrackKey, obj, map});
            return;
        }
        // The switch reads the enum value of userTrackKey, so the key must be non-null for this
        // line to succeed.
        switch (userTrackKey) {
            case UT_GOODS_DEC_NUMBER_BUTTON_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewItemDecrease");
                return;
            case UT_GOODS_ADD_NUMBER_BUTTON_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewItemIncrease");
                return;
            case UT_GOODS_EDIT_BUTTON_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewItemEdit");
                return;
            case UT_GOODS_SKU_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewEditSKU");
                return;
            case UT_SINGLE_GOODS_EDIT_STATUS_SKU_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewEditSKU");
                return;
            case UT_SINGLE_GOODS_EDIT_STATUS_DEC_NUMBER_BUTTON_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewItemDecrease");
                return;
            case UT_SINGLE_GOODS_EDIT_STATUS_ADD_NUMBER_BUTTON_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "NewItemIncrease");
                return;
            case UT_STATICSTATE_SCRAPE_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "StaticstateScrape");
                return;
            case UT_DYNAMICSTATE_SCRAPE_CLICK:
                TBS.a.b(this.eventPage, CT.Button, "DynamicstateScrape");
                return;
            case UT_BAR_SCRAPE:
                AnalyticsTracker.sendPageHitWithArg(this.pageName, this.pageName + "_Bar-Scrape", 0L, null);
                return;
            default:
                return;
        }
    }

    // Joins the item ids of the cart items in the list with "."
    private <T> String joinItemIds(ArrayList<T> arrayList) {
        // Example: for items with ids 11 and 22, the loop builds "11.22." and the last character
        // is then removed.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Ljava/lang/String;", new Object[]{this, arrayList});
        } else if (arrayList == null) {
            return "";
        } else {
            int size = arrayList.size();
            if (size <= 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                T t = arrayList.get(i);
                // Null elements and elements that are not CartItems are skipped, so a list of
                // [item 11, null, item 22] still gives "11.22".
                if (t != null && t instanceof CartItem) {
                    sb.append(((CartItem) t).getItemId());
                    sb.append(".");
                }
            }
            // Removes the trailing dot after the last id. When no element was a CartItem, sb is
            // empty, nothing is removed and "" is returned.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }
}
