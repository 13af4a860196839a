/*
 * Hands out one cart object per CartFrom value, created lazily by getInstance and kept in a static
 * map, and turns each public call into a call on one of two objects built for that source. One is
 * a CartEngine, which takes the listener, handler and callback registration and answers the item,
 * state and setting lookups. The other is a CartService, which sends the query, submit and update
 * requests. Almost every method first checks the static $ipChange hook and, when it is set, hands
 * the call to it and returns its result instead of running the body. The four update methods near
 * the end skip that check, and hasCachedCart asks the Mtop cache directly rather than either
 * object.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItemMeta;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartSection;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartService;
import com.taobao.wireless.trade.mcart.sdk.co.service.NetRequestParams;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.CartItemInfo;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.util.HashMap;
import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.intf.Mtop;

/**
 * Cart facade kept once per {@link CartFrom}; forwards to the cart engine and the cart service.
 */

public class CartEngine2 {
    /**
     * Shared by all instances. When it is non-null, each guarded method passes it a descriptor
     * string and an Object array, with primitives boxed, and returns the cast result. For instance
     * methods the array holds this first; for getInstance it holds only the argument. A dispatcher
     * that returns null for an int or boolean method makes the unboxing throw
     * NullPointerException.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds one facade per CartFrom. Only getInstance adds entries, and release leaves its entry
     * in place, so the shown code never removes one. The field itself is never reassigned after
     * initialisation.
     */
    private static  volatile  HashMap<CartFrom,CartEngine2> instances=new HashMap<CartFrom, CartEngine2>();

    private boolean enabled = true;
    private String source=null;
    /**
     * The one-argument constructor overwrites this default, so it only stays for an object made by
     * the private no-argument constructor. release uses this value as its map key.
     */
    private CartFrom cartFrom=CartFrom.DEFAULT_CLIENT;

    /**
     * Engine for this source, obtained from CartEngine.getInstance. The registration, lookup and
     * state methods forward here, so it must be non-null before any of them runs.
     */
    private  CartEngine factory=null;
    /**
     * Built for the same source; every query, submit and update method forwards here.
     */
    private  CartService service=null;

    /**
     * Leaves factory and service null. getInstance never calls this constructor, so an object made
     * by it would throw NullPointerException on any forwarding call.
     */
    private CartEngine2(){

    }


    /**
     * Binds both collaborators to the given source. It runs only inside getInstance under the
     * class lock, so at most one object per key is built through that path.
     */
    private CartEngine2(CartFrom cartFrom){
        this.cartFrom=cartFrom;
        this.factory=CartEngine.getInstance(cartFrom);
        service=new CartService(cartFrom);
    }

    /**
     * Replaces the value on this source's facade only, since each CartFrom has its own object.
     */
    public void setSource(String source){
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, source});
            return;
        }
        this.source=source;
    }

    /**
     * Returns the facade for the given source, creating it on first use. A null source is treated
     * as DEFAULT_CLIENT, so getInstance(null) and getInstance(DEFAULT_CLIENT) give the same
     * object. The hook check runs before that mapping, so a dispatcher receives the raw null.
     */
    public static synchronized CartEngine2 getInstance(CartFrom cartFrom){
        IpChange change = $ipChange;
        if(change != null){
            return (CartEngine2) change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Lcom/taobao/wireless/trade/mcart/sdk/engine/c;", new Object[]{cartFrom});
        }
        if(cartFrom==null){
            cartFrom=CartFrom.DEFAULT_CLIENT;
        }
        // The method is already synchronized on the class, so the inner block re-enters the same
        // lock and the second test repeats the first. The result is that two threads asking for
        // the same source get one object.
        if(!instances.containsKey(cartFrom)){
            synchronized (CartEngine2.class){
                if(!instances.containsKey(cartFrom)){
                    instances.put(cartFrom,new CartEngine2(cartFrom));
                }
            }
        }
        return instances.get(cartFrom);
    }


    /**
     * Registration, handler removal and callbacks are handed to the engine unchanged; what is done
     * with them is decided there.
     */
    public void registerTagListener(ComponentTag componentTag, ComponentProcessor tagListener) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/ComponentTag;Lcom/taobao/wireless/trade/mcart/sdk/engine/j;)V", new Object[]{this, componentTag, tagListener});
            return;
        }
        this.factory.registerTagListener(componentTag, tagListener);
    }

    public void registerHandler(String type, ParamListener handler) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/wireless/trade/mcart/sdk/engine/h;)V", new Object[]{this, type, handler});
            return;
        }
        this.factory.registerHandler(type, handler);
    }

    public void removeHandler(String handlerType) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, handlerType});
            return;
        }
        this.factory.removeHandler(handlerType);
    }

    public void addCallback(CartCallback callback) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/engine/k;)V", new Object[]{this, callback});
            return;
        }
        this.factory.addCallback(callback);
    }

    public void removeCallback(CartCallback callback) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/engine/k;)V", new Object[]{this, callback});
            return;
        }
        this.factory.removeCallback(callback);
    }

    /**
     * Releases the engine only while this source still has a map entry, testing again under the
     * class lock. The entry itself stays, so a later getInstance for the same source returns this
     * object with its already released engine. The service is not touched.
     */
    public void release() {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if(instances.containsKey(cartFrom)){
            synchronized (CartEngine2.class){
                if(instances.containsKey(cartFrom)){
                    factory.release();
                }
                // Returns inside the lock whether or not the engine was released; when the outer
                // test fails, the method simply ends.
                return;
            }
        }
    }


    /**
     * Both lookups by SKU id forward unchanged, and how their results differ is decided by the
     * engine.
     */
    public List<CartItem> findCartItems(String skuId){
        IpChange change = $ipChange;
        if(change != null){
            return (List<CartItem>) change.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, skuId});
        }
        return this.factory.findCartItems(skuId);
    }

    public List<CartItem> queryCartItems(String skuId){
        IpChange change = $ipChange;
        if(change != null){
            return (List<CartItem>) change.ipc$dispatch("d.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, skuId});
        }
        return this.factory.queryCartItems(skuId);
    }

    public List<CartItem> getAllCartItems() {
        IpChange change = $ipChange;
        if(change != null){
            return (List<CartItem>) change.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        return factory.getAllCartItems();
    }


    /**
     * Each query variant passes its arguments in the same order to the CartService method of the
     * same name, boxing pageNo and refreshPrice only for the hook. The source is fixed by the
     * service this object was built with, not by a parameter.
     */
    public void queryCart(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, type, components, listener, context, appVersion, ttid, new Integer(pageNo), festival, new Boolean(refreshPrice)});
            return;
        }
        service.queryCart(type, components, listener, context, appVersion, ttid, pageNo, festival, refreshPrice);
    }


    public void queryCartDirect(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, String festival, boolean refreshPrice) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, type, components, listener, context, appVersion, ttid, new Integer(pageNo), festival, new Boolean(refreshPrice)});
            return;
        }
        service.queryCartDirect(type, components, listener, context, appVersion, ttid, pageNo, festival, refreshPrice);
    }

    /**
     * Same argument order as queryCart, minus the festival string.
     */
    public void queryCartSimple(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String ttid, int pageNo, boolean refreshPrice) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;IZ)V", new Object[]{this, type, components, listener, context, appVersion, ttid, new Integer(pageNo), new Boolean(refreshPrice)});
            return;
        }
        service.queryCartSimple(type, components, listener, context, appVersion, ttid, pageNo, refreshPrice);
    }


    /**
     * Calls an API name and version chosen by the caller rather than a fixed cart API; httpMethod
     * is a long and is passed through as given.
     */
    public void submitRequest(String apiName, String apiVersion, long httpMethod, String sessionId, IRemoteBaseListener listener, Context context, String appVersion, String key, int pageNo) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, apiName, apiVersion, new Long(httpMethod), sessionId, listener, context, appVersion, key, new Integer(pageNo)});
            return;
        }
        service.submitRequest(apiName, apiVersion, httpMethod, sessionId, listener, context, appVersion, key, pageNo);
    }


    public void queryCartRefresh(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String key, int pageNo, String festival, boolean refreshPrice) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, type, components, listener, context, appVersion, key, new Integer(pageNo), festival, new Boolean(refreshPrice)});
            return;
        }
        service.queryCartRefresh(type, components, listener, context, appVersion, key, pageNo, festival, refreshPrice);
    }


    public void queryCartBackground(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String key, int pageNo, String festival, boolean refreshPrice) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("d.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, type, components, listener, context, appVersion, key, new Integer(pageNo), festival, new Boolean(refreshPrice)});
            return;
        }
        service.queryCartBackground(type, components, listener, context, appVersion, key, pageNo, festival, refreshPrice);
    }


    public void queryCartForced(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String key, int pageNo, String festival, boolean refreshPrice) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("e.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, type, components, listener, context, appVersion, key, new Integer(pageNo), festival, new Boolean(refreshPrice)});
            return;
        }
        service.queryCartForced(type, components, listener, context, appVersion, key, pageNo, festival, refreshPrice);
    }

    /**
     * Taken from the engine's state at call time. On the hook path the dispatcher must return a
     * Number, or the cast fails.
     */
    public int getCartCount() {
        IpChange change = $ipChange;
        if(change != null){
            return ((Number) change.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return factory.getCartCount();
    }


    /**
     * Comes back as a ComponentGroups built by the engine.
     */
    public ComponentGroups getSettings() {
        IpChange change = $ipChange;
        if(change != null){
            return (ComponentGroups) change.ipc$dispatch("d.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/e;", new Object[]{this});
        }
        return factory.getSettings();
    }

    /**
     * Return types don't follow the method names: getCartHelper gives a LinkageState,
     * getDataSource a ComponentEngine and getCartState a CartSection, all from the engine.
     */
    public LinkageState getCartHelper() {
        IpChange change = $ipChange;
        if(change != null){
            return (LinkageState) change.ipc$dispatch("e.()Lcom/taobao/wireless/trade/mcart/sdk/engine/b;", new Object[]{this});
        }
        return factory.getCartHelper();
    }


    public ComponentEngine getDataSource() {
        IpChange change = $ipChange;
        if(change != null){
            return (ComponentEngine) change.ipc$dispatch("f.()Lcom/taobao/wireless/trade/mcart/sdk/engine/d;", new Object[]{this});
        }
        return factory.getDataSource();
    }

    public CartSection getCartState() {
        IpChange change = $ipChange;
        if(change != null){
            return (CartSection) change.ipc$dispatch("g.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/n;", new Object[]{this});
        }
        return factory.getCartState();
    }

    public List<CartItem> getCartItems() {
        IpChange change = $ipChange;
        if(change != null){
            return (List<CartItem>) change.ipc$dispatch("h.()Ljava/util/List;", new Object[]{this});
        }
        return factory.getCartItems();
    }

    /**
     * Doesn't touch the engine or service, so every facade gives the same answer for a given
     * Context. The key is rebuilt on each call from the query API's name and version alone, with
     * nothing from this instance's source or page.
     */
    public boolean hasCachedCart(Context context){
        IpChange change = $ipChange;
        if(change != null){
            return ((Boolean) change.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        }
        // derives the key from the two lower-cased parts and asks the INNER Mtop instance about it
        String key = (new mtopsdk.mtop.cache.b(null)).a(StringUtils.concatStr2LowerCase(ApiConstants.API_NAME, ApiConstants.API_VERSION));
        return Mtop.instance("INNER",context).i(key);
    }


    public CartItemInfo getCartUtil() {
        IpChange change = $ipChange;
        if(change != null){
            return (CartItemInfo) change.ipc$dispatch("i.()Lcom/taobao/wireless/trade/mcart/sdk/utils/c;", new Object[]{this});
        }
        return factory.getCartUtil();
    }

    /**
     * The boolean flags here and below each return one engine value read at call time. On the hook
     * path the dispatcher must return a Boolean, or unboxing fails.
     */
    public boolean isSupported() {
        IpChange change = $ipChange;
        if(change != null){
            return ((Boolean) change.ipc$dispatch("j.()Z", new Object[]{this})).booleanValue();
        }
        return factory.isSupported();
    }

    public boolean isOnline() {
        IpChange change = $ipChange;
        if(change != null){
            return ((Boolean) change.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue();
        }
        return factory.isOnline();
    }

    public boolean isBackgroundMode() {
        IpChange change = $ipChange;
        if(change != null){
            return ((Boolean) change.ipc$dispatch("l.()Z", new Object[]{this})).booleanValue();
        }
        return factory.isBackgroundMode();
    }

    /**
     * Both builders take the caller's selected items as given and return a CartItemInfo made by
     * the engine; buildTotals works the same way through a different engine method.
     */
    public CartItemInfo buildSummary(List<CartItem> selectedCartItem) {
        IpChange change = $ipChange;
        if(change != null){
            return (CartItemInfo) change.ipc$dispatch("a.(Ljava/util/List;)Lcom/taobao/wireless/trade/mcart/sdk/utils/c;", new Object[]{this, selectedCartItem});
        }
        return factory.buildSummary(selectedCartItem);
    }

    public String getCurrentKey(){
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getCurrentKey();
    }

    public boolean isFirstLoad() {
        IpChange change = $ipChange;
        if(change != null){
            return ((Boolean) change.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue();
        }
        return factory.isFirstLoad();
    }

    public CartItemInfo buildTotals(List<CartItem> selectedCartItem){
        IpChange change = $ipChange;
        if(change != null){
            return (CartItemInfo) change.ipc$dispatch("b.(Ljava/util/List;)Lcom/taobao/wireless/trade/mcart/sdk/utils/c;", new Object[]{this, selectedCartItem});
        }
        return factory.buildTotals(selectedCartItem);
    }


    public boolean isReady(){
        IpChange change = $ipChange;
        if(change != null){
            return ((Boolean) change.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
        }
        return factory.isReady();
    }

    /**
     * Takes the request details bundled in a NetRequestParams. Its order is appVersion, pageNo,
     * ttid, which differs from the appVersion, ttid, pageNo order of the queryCart family.
     */
    public void queryCartWithService(CartQueryType queryType, NetRequestParams serviceParam, IRemoteBaseListener listener, Context context, String appVersion, int pageNo, String ttid, boolean refresh) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Lcom/taobao/wireless/trade/mcart/sdk/co/service/b;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, serviceParam, listener, context, appVersion, new Integer(pageNo), ttid, new Boolean(refresh)});
            return;
        }
        service.queryCartWithService(queryType, serviceParam, listener, context, appVersion, pageNo, ttid, refresh);
    }

    /**
     * Arguments pass by position to CartService.submitComponents: a String named pageNo, then an
     * int named festival. Callers must follow this order, not the queryCart one.
     */
    public void submitComponents(List<Component> components, IRemoteBaseListener listener, Context context, String appVersion, String pageNo, int festival, String ttid, boolean refresh) {
        IpChange change = $ipChange;
        if(change != null){
            change.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, components, listener, context, appVersion, pageNo, new Integer(festival), ttid, new Boolean(refresh)});
            return;
        }
        service.submitComponents(components, listener, context, appVersion, pageNo, festival, ttid, refresh);
    }

    // The kit's change requests (written from its modules' calls): the ticked items checked, the
    // items deleted, an item's SKU changed, a folded shop's items asked for. Each takes the ttid,
    // the cart source the gateway is told, the page's scene, its division code and the live
    // price switch, as the modules pass them.

    public void checkCartItems(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String from, int scene, String divisionCode, boolean venus) {
        // Unlike every other method here, the four update calls never consult $ipChange and always
        // go straight to CartService.updateCart. They differ only in the API name, the action
        // string and, for unfoldShop, the query type.
        service.updateCart(ApiConstants.UPDATE_API_NAME, "check", type, components, listener, context, ttid, from, scene, divisionCode, venus);
    }

    public void batchDelete(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String from, int scene, String divisionCode, boolean venus) {
        service.updateCart(ApiConstants.UPDATE_API_NAME, "delete", type, components, listener, context, ttid, from, scene, divisionCode, venus);
    }

    public void updateCartSku(CartQueryType type, List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String from, int scene, String divisionCode, boolean venus) {
        service.updateCart(ApiConstants.UPDATE_API_NAME, "updateSku", type, components, listener, context, ttid, from, scene, divisionCode, venus);
    }

    /**
     * Uses ApiConstants.API_NAME instead of the update API name and always sends QUERYTYPE_ALL, so
     * the caller passes no query type.
     */
    public void unfoldShop(List<Component> components, IRemoteBaseListener listener, Context context, String ttid, String from, int scene, String divisionCode, boolean venus) {
        service.updateCart(ApiConstants.API_NAME, "unfold", CartQueryType.QUERYTYPE_ALL, components, listener, context, ttid, from, scene, divisionCode, venus);
    }

    /**
     * Reads the source from the engine, not from this object's own cartFrom field.
     */
    public CartFrom getFrom(){
        IpChange change = $ipChange;
        if(change != null){
            return (CartFrom) change.ipc$dispatch("p.()Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{this});
        }
        return factory.getCartFrom();
    }

    /**
     * Builds a CartItemMeta for one shop component through the engine.
     */
    public CartItemMeta buildRequest(ShopComponent shopComponent){
        IpChange change = $ipChange;
        if(change != null){
            return (CartItemMeta) change.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)Lcom/taobao/wireless/trade/mcart/sdk/co/biz/h;", new Object[]{this, shopComponent});
        }
        return factory.buildRequest(shopComponent);
    }



    /**
     * Each string getter from here on returns the engine value chosen by the call in its body, not
     * by its own name. getAppKey gives the engine's app version, getTtid its device id,
     * getAppVersion its user agent and getDeviceId its cart URL. getUserAgent gives its cart API,
     * getCartUrl its base cart URL and getCartApi its base cart API.
     */
    public String getAppKey(){
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("q.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getAppVersion();
    }

    public String getTtid(){
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("r.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getDeviceId();
    }

    public String getAppVersion() {
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("s.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getUserAgent();
    }

    public String getDeviceId() {
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("t.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getCartUrl();
    }

    public String getUserAgent() {
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("u.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getCartApi();
    }


    /**
     * Reads the engine's base URL, which is a separate engine method from the one getDeviceId
     * returns.
     */
    public String getCartUrl() {
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("v.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getBaseCartUrl();
    }


    /**
     * Reads the engine's base API value, which is a separate engine method from the one
     * getUserAgent returns.
     */
    public String getCartApi() {
        IpChange change = $ipChange;
        if(change != null){
            return (String) change.ipc$dispatch("w.()Ljava/lang/String;", new Object[]{this});
        }
        return factory.getBaseCartApi();
    }
}
