/*
 * Gives callers one entry object per cart source: getInstance keeps a map from CartFrom to a
 * manager, creates each manager on first request and treats a null source as DEFAULT_CLIENT. Each
 * manager pairs a CartDataAccessor, obtained for its source, with its own CartService. Local reads
 * such as items, counts, totals and flags go to the accessor. The query, refresh, submit and
 * checkout calls go to the service, with their listener and context passed through unchanged.
 * Every public method first checks the static $ipChange field and, if it holds an IpChange, hands
 * the call to ipc$dispatch instead of running its own body.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartSection;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroup;
import com.taobao.wireless.trade.mcart.sdk.co.biz.Metrics;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartService;
import com.taobao.wireless.trade.mcart.sdk.co.service.NetRequestConfig;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;
import com.taobao.wireless.trade.mcart.sdk.utils.CartCalculation;

import java.util.HashMap;
import java.util.List;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.intf.Mtop;

/**
 * 引擎管理器
 */
public class CartManager {

  /**
   * When this static field holds an IpChange, each public method below passes its arguments to
   * ipc$dispatch and returns that call's result, cast to its own return type. When the field is
   * null, the instanceof test is false and the method's own body runs. Instance methods put this
   * first in the argument array; getInstance is static, so it passes only the source.
   */
  public static transient volatile IpChange $ipChange;

    /**
     * 引用实例表Map（单例）
     */
    private static volatile HashMap<CartFrom, CartManager> instances = new HashMap<>();

    private boolean enabled = true;

    /**
     * 源标识
     */
    private String sourceTag = null;

    /**
     * 购物车来源
     */
    private CartFrom cartFrom = CartFrom.DEFAULT_CLIENT;

    /**
     * 数据服务
     */
    private CartDataAccessor dataAccessor;

    /**
     * 远程数据服务
     */
    private CartService serviceDelegate;

    // 私有构造函数（单例）
    private CartManager() {
    }

    // 私有构造函数（单例）
    private CartManager(CartFrom cartFrom) {
        // This constructor is called only from getInstance, which has already replaced null with
        // DEFAULT_CLIENT, so the field is not null for managers created there.
        this.cartFrom = cartFrom;
        // The accessor is obtained per source from CartDataAccessor rather than built here. All
        // local reads and the observer, handler and component bindings below go to it.
        dataAccessor = CartDataAccessor.getInstance(cartFrom);
        // Each manager builds its own CartService for the same source. Because getInstance keeps
        // one manager per source, repeated getInstance calls for a source reach the same service
        // object.
        serviceDelegate = new CartService(cartFrom);
    }

    /**
     * Only stores the tag on this manager, unlike bindComponent, registerHandler and addObserver,
     * which forward to the data accessor.
     */
    public void setSourceTag(String tag) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // In this branch the sourceTag field is left unchanged by the code here; the dispatcher
      // receives this and the tag instead.
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tag});
    } else
        sourceTag = tag;
    }

    /**
     * 获取单例
     *
     * @return 引擎管理器
     */
    public static synchronized CartManager getInstance(CartFrom cartFrom) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // The dispatcher's result replaces the map lookup entirely, so in this branch no manager is
      // created or stored.
      return (CartManager)ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Lcom/taobao/wireless/trade/mcart/sdk/engine/c;", new Object[]{cartFrom});
    } else {
        // A null source is mapped to DEFAULT_CLIENT, so getInstance(null) and
        // getInstance(DEFAULT_CLIENT) return the same manager. The map holds at most one manager
        // per CartFrom key, and entries are added only below.
        if (cartFrom == null) {
            cartFrom = CartFrom.DEFAULT_CLIENT;
        }
        // The whole method holds the class lock, since the HashMap may not be read while another
        // thread puts into it; the checks stop two calls from each storing a manager for one key.
        if (!instances.containsKey(cartFrom)) {
            // This block takes the class lock that the static synchronized method already holds.
            // Java monitors are reentrant, so the nested lock does not block, and the inner check
            // repeats the outer one under the same lock.
            synchronized (CartManager.class) {
                // 是否已经加载
                if (!instances.containsKey(cartFrom)) {
                    // 标记为已加载
                    instances.put(cartFrom, new CartManager(cartFrom));
                }
            }
        }
        // No method here removes entries, so the value stored above is still present.
        return instances.get(cartFrom);
    }
  }

    /**
     * 绑定Component解析逻辑
     * 
     * @param tag
     *            Component标识
     * @param processor
     *            Component解析处理器
     */
    public void bindComponent(ComponentTag tag, ComponentProcessor processor) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/ComponentTag;Lcom/taobao/wireless/trade/mcart/sdk/engine/j;)V", new Object[]{this, tag, processor});
    } else {
        // Nothing is stored in this manager; the tag and processor go straight to the data
        // accessor, which keeps the binding.
        dataAccessor.bindComponent(tag, processor);
    }
  }

    /**
     * 注册回调
     * 
     * @param id
     *            回调标识
     * @param paramListener
     *            参数监听器
     */
    public void registerHandler(String id, ParamListener paramListener) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/wireless/trade/mcart/sdk/engine/h;)V", new Object[]{this, id, paramListener});
    } else {
        // The handler is registered with the accessor under the given id; removeHandler below
        // takes the same id to drop it.
        dataAccessor.registerHandler(id, paramListener);
    }
  }

    public void removeHandler(String id) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, id});
    } else {
        // The id must match the one passed to registerHandler, since both calls go to the same
        // accessor field.
        dataAccessor.removeHandler(id);
    }
  }

    /**
     * 添加观察者
     * 
     * @param observer
     *            观察者
     */
    public void addObserver(CartDataObserver observer) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/engine/k;)V", new Object[]{this, observer});
    } else {
        // addObserver and removeObserver both pass the observer object to the accessor, so removal
        // needs the same reference that was added.
        dataAccessor.addObserver(observer);
    }
  }

    public void removeObserver(CartDataObserver observer) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/engine/k;)V", new Object[]{this, observer});
    } else {
        dataAccessor.removeObserver(observer);
    }
  }

    public void release() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
    } else if (instances.containsKey(cartFrom)) {
      synchronized (CartManager.class) {
        if (instances.containsKey(cartFrom)) {
            // Only the accessor is released. The manager stays in the map and keeps its service,
            // so a later getInstance for this source returns this same object.
            dataAccessor.release();
        }
      }
    }

  }

    public List<CartItem> queryItems(String groupName) {
    IpChange ipChange = $ipChange;
    // Items are selected by group name inside the accessor; queryItemGroup below takes a group tag
    // instead.
    if (ipChange instanceof IpChange)
      return (List<CartItem>)ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, groupName });
    else
        return dataAccessor.queryItems(groupName);
  }

    public List<CartItem> queryItemGroup(String groupTag) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (List<CartItem>)ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, groupTag });
    else
        return dataAccessor.queryItemGroup(groupTag);
  }

    /**
     * getAllItems and getCartItemList, further down, call two different accessor methods; this one
     * calls the accessor's getAllItems.
     */
    public List<CartItem> getAllItems() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (List<CartItem>)ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this });
    else
        return dataAccessor.getAllItems();
  }

    public void queryCart(CartQueryType queryType, List<Component> extraList,
            IRemoteBaseListener listener, Context context, String from, String version,
            int cartLifePeriod, String campaignParamsList, boolean isFullyDisplay) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // Primitive arguments are boxed with new Integer and new Boolean because ipc$dispatch takes
      // them in an Object array, after this as the first element.
      ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, extraList, listener, context, from, version, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullyDisplay)});
    } else {
        // The nine arguments reach the service in the order they arrive. The caller gets no return
        // value here; the listener is handed to the service unchanged.
        serviceDelegate.queryCart(queryType, extraList, listener, context, from, version, cartLifePeriod,
                campaignParamsList, isFullyDisplay);
    }
  }

    public void queryCartAsync(CartQueryType queryType, List<Component> extraList,
            IRemoteBaseListener listener, Context context, String from, String version,
            int cartLifePeriod, String campaignParamsList, boolean isFullyDisplay) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, extraList, listener, context, from, version, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullyDisplay)});
    } else {
        // Takes the same arguments as queryCart, but forwards them to the service's queryCartAsync
        // instead.
        serviceDelegate.queryCartAsync(queryType, extraList, listener, context, from, version, cartLifePeriod,
                campaignParamsList, isFullyDisplay);
    }
  }

    public void queryCartSimple(CartQueryType queryType, List<Component> extraList,
            IRemoteBaseListener listener, Context context, String from, String version,
            int cartLifePeriod, boolean isFullyDisplay) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;IZ)V", new Object[]{this, queryType, extraList, listener, context, from, version, new Integer(cartLifePeriod), new Boolean(isFullyDisplay)});
    } else {
        // Unlike queryCart, there is no campaign parameter string here; the other arguments are
        // forwarded in the same order.
        serviceDelegate.queryCartSimple(queryType, extraList, listener, context, from, version, cartLifePeriod,
                isFullyDisplay);
    }
  }

    public void queryCartById(String uuid, String userId, long updateTime, String from,
            IRemoteBaseListener listener, Context context, String version, String cartRes,
            int cartLifePeriod) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // updateTime is a long, so it is boxed with new Long for the dispatcher's Object array.
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, uuid, userId, new Long(updateTime), from, listener, context, version, cartRes, new Integer(cartLifePeriod)});
    } else {
        // The cart is identified by uuid and userId rather than by a CartQueryType; cartRes and
        // cartLifePeriod are passed through untouched.
        serviceDelegate.queryCartById(uuid, userId, updateTime, from, listener, context, version, cartRes,
                cartLifePeriod);
    }
  }

    public void refreshCart(CartQueryType queryType, List<Component> extraList,
            IRemoteBaseListener listener, Context context, String from, String version,
            int cartLifePeriod, String campaignParamsList, boolean isFullDataRequired) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, extraList, listener, context, from, version, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullDataRequired)});
    } else {
        // refreshCart, submitCart and checkoutCart take identical parameters, with
        // isFullDataRequired last, and each forwards to the service method of the same name.
        serviceDelegate.refreshCart(queryType, extraList, listener, context, from, version, cartLifePeriod,
                campaignParamsList, isFullDataRequired);
    }
  }

    public void submitCart(CartQueryType queryType, List<Component> extraList,
            IRemoteBaseListener listener, Context context, String from, String version,
            int cartLifePeriod, String campaignParamsList, boolean isFullDataRequired) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("d.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, extraList, listener, context, from, version, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullDataRequired)});
    } else {
        serviceDelegate.submitCart(queryType, extraList, listener, context, from, version, cartLifePeriod,
                campaignParamsList, isFullDataRequired);
    }
  }

    public void checkoutCart(CartQueryType queryType, List<Component> extraList,
            IRemoteBaseListener listener, Context context, String from, String version,
            int cartLifePeriod, String campaignParamsList, boolean isFullDataRequired) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("e.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, extraList, listener, context, from, version, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullDataRequired)});
    } else {
        serviceDelegate.checkoutCart(queryType, extraList, listener, context, from, version, cartLifePeriod,
                campaignParamsList, isFullDataRequired);
    }
  }

    /**
     * The count comes from the accessor's data; this method makes no service call.
     */
    public int getCartCount() {
    IpChange ipChange = $ipChange;
    // The dispatcher's result is cast to Number and unboxed with intValue, so any numeric wrapper
    // it returns is accepted.
    if (ipChange instanceof IpChange)
      return ((Number)ipChange.ipc$dispatch("c.()I", new Object[]{this })).intValue();
    else
        return dataAccessor.getCartCount();
  }

    public ComponentGroup getCartSummary() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (ComponentGroup)ipChange.ipc$dispatch("d.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/e;", new Object[]{this });
    else
        return dataAccessor.getCartSummary();
  }

    public SessionData getCartBundle() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (SessionData)ipChange.ipc$dispatch("e.()Lcom/taobao/wireless/trade/mcart/sdk/engine/b;", new Object[]{this });
    else
        return dataAccessor.getCartBundle();
  }

    /**
     * getCartLayout, getCartModel and getCartItemList return the accessor's objects as given; this
     * manager keeps no copies of them.
     */
    public ComponentEngine getCartLayout() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (ComponentEngine)ipChange.ipc$dispatch("f.()Lcom/taobao/wireless/trade/mcart/sdk/engine/d;", new Object[]{this });
    else
        return dataAccessor.getCartLayout();
  }

    public CartSection getCartModel() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (CartSection)ipChange.ipc$dispatch("g.()Lcom/taobao/wireless/trade/mcart/sdk/co/biz/n;", new Object[]{this });
    else
        return dataAccessor.getCartModel();
  }

    public List<CartItem> getCartItemList() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (List<CartItem>)ipChange.ipc$dispatch("h.()Ljava/util/List;", new Object[]{this });
    else
        return dataAccessor.getCartItemList();
  }

    public boolean hasCachedCart(Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
    {
      return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{this, context}))
            .booleanValue();
    }
    // The key is built only from the API name and version constants passed through
    // StringUtils.concatStr2LowerCase, not from this manager's source, so every manager builds the
    // same key.
    String cacheKey = new mtopsdk.mtop.cache.b(null).a(StringUtils.concatStr2LowerCase(ApiConstants.API_NAME, ApiConstants.API_VERSION));
    // Uses the Mtop instance obtained with the id INNER for this context and returns that call's
    // boolean. Neither the accessor nor the service is consulted, so managers for different
    // sources give the same answer for the same context.
    return Mtop.instance("INNER", context).h(cacheKey);
  }

    public CartCalculation getCartUtils() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (CartCalculation)ipChange.ipc$dispatch("i.()Lcom/taobao/wireless/trade/mcart/sdk/utils/c;", new Object[]{this });
    else
        return dataAccessor.getCartUtils();
  }

    /**
     * isTradeEnabled, isSyncEnabled and isPreloadEnabled each read a separate accessor value; none
     * of them is held in this manager.
     */
    public boolean isTradeEnabled() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return ((Boolean)ipChange.ipc$dispatch("j.()Z", new Object[]{this })).booleanValue();
    else
        return dataAccessor.isTradeEnabled();
  }

    public boolean isSyncEnabled() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return ((Boolean)ipChange.ipc$dispatch("k.()Z", new Object[]{this })).booleanValue();
    else
        return dataAccessor.isSyncEnabled();
  }

    public boolean isPreloadEnabled() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return ((Boolean)ipChange.ipc$dispatch("l.()Z", new Object[]{this })).booleanValue();
    else
        return dataAccessor.isPreloadEnabled();
  }

    /**
     * 计算购物车总价
     *
     * @return 购物车总价
     */
    public CartCalculation calculateTotal(List<CartItem> orderItems) {
    // The items to total come from the caller rather than from the accessor's current cart, so the
    // caller chooses which items are counted.
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (CartCalculation)ipChange.ipc$dispatch("a.(Ljava/util/List;)Lcom/taobao/wireless/trade/mcart/sdk/utils/c;", new Object[]{this, orderItems });
    else
        return dataAccessor.calculateTotal(orderItems);
  }

    /**
     * 获取购物车key
     *
     * @return 购物车key
     */
    public String getCartKey() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getCartKey();
  }

    /**
     * 是否需要刷新
     *
     * @return true/false
     */
    public boolean needsRefresh() {
    // The refresh decision is made by the accessor; nothing in this manager tracks time or state
    // for it.
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return ((Boolean)ipChange.ipc$dispatch("n.()Z", new Object[]{this })).booleanValue();
    else
        return dataAccessor.needsRefresh();
  }

    /**
     * 计算购物车优惠总金额
     */
    public CartCalculation calculateDiscount(List<CartItem> orderItems) {
    // Like calculateTotal, this works on the caller's list and returns a CartCalculation from the
    // accessor. getCartUtils also returns that type but takes no items.
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (CartCalculation)ipChange.ipc$dispatch("b.(Ljava/util/List;)Lcom/taobao/wireless/trade/mcart/sdk/utils/c;", new Object[]{this, orderItems });
    else
        return dataAccessor.calculateDiscount(orderItems);
  }

    /**
     * 是否在同步中
     *
     * @return true/false
     */
    public boolean isSyncing() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return ((Boolean)ipChange.ipc$dispatch("o.()Z", new Object[]{this })).booleanValue();
    else
        return dataAccessor.isSyncing();
  }

    /**
     * 查询购物车。
     * 
     * @param queryType
     *            查询类型
     * @param options
     *            查询选项
     * @param listener
     *            监听器
     * @param context
     *            调用来源上下文
     * @param from
     *            调用来源
     * @param cartLifePeriod
     *            缓存有效期
     * @param campaignParamsList
     *            营销参数
     * @param isFullyDisplay
     *            是否是全量展示
     */
    public void queryCartWithOptions(CartQueryType queryType, NetRequestConfig options,
            IRemoteBaseListener listener, Context context, String from, int cartLifePeriod,
            String campaignParamsList, boolean isFullyDisplay) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      // options is a NetRequestConfig, in place of the component list and version string that
      // queryCart takes. The remaining arguments are boxed and dispatched as in the other query
      // methods.
      ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/CartQueryType;Lcom/taobao/wireless/trade/mcart/sdk/co/service/b;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, queryType, options, listener, context, from, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullyDisplay)});
    } else {
        // The arguments are forwarded to the service in the order received, with no version
        // argument.
        serviceDelegate.queryCartWithOptions(queryType, options, listener, context, from, cartLifePeriod,
                campaignParamsList, isFullyDisplay);
    }
  }

    public void queryCartComponents(List<Component> extraList, IRemoteBaseListener listener,
            Context context, String from, String version, int cartLifePeriod,
            String campaignParamsList,
            boolean isFullyDisplay) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;Lcom/taobao/tao/remotebusiness/IRemoteBaseListener;Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;Z)V", new Object[]{this, extraList, listener, context, from, version, new Integer(cartLifePeriod), campaignParamsList, new Boolean(isFullyDisplay)});
    } else {
        // This is the only query method without a CartQueryType. It reaches the service through
        // the same serviceDelegate field the others use.
        this.serviceDelegate.queryCartComponents(extraList, listener, context, from, version, cartLifePeriod,
                campaignParamsList, isFullyDisplay);
    }
  }

    public CartFrom getCartFrom() {
    IpChange ipChange = $ipChange;
    // Returns the accessor's source rather than the cartFrom field set in the constructor.
    if (ipChange instanceof IpChange)
      return (CartFrom)ipChange.ipc$dispatch("p.()Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{this });
    else
        return dataAccessor.getCartFrom();
  }

    /**
     * Takes one shop component and returns the accessor's Metrics for it.
     */
    public Metrics getCartFor(ShopComponent shopDataCO) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (Metrics)ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/co/biz/ad;)Lcom/taobao/wireless/trade/mcart/sdk/co/biz/h;", new Object[]{this, shopDataCO });
    else
        return dataAccessor.getCartFor(shopDataCO);
  }

    /**
     * The getters from here to the end each return a string held by the accessor; none reads a
     * field of this manager.
     */
    public String getApiName() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("q.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getApiName();
  }

    public String getAppKey() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("r.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getAppKey();
  }

    public String getEnvironment() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("s.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getEnvironment();
  }

    public String getBizType() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("t.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getBizType();
  }

    public String getUserAgent() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("u.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getUserAgent();
  }

    public String getSecret() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("v.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getSecret();
  }

    /**
     * Like the other string getters, this returns whatever the accessor returns, null included,
     * with no default applied here.
     */
    public String getSdkVersion() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange)
      return (String)ipChange.ipc$dispatch("w.()Ljava/lang/String;", new Object[]{this });
    else
        return dataAccessor.getSdkVersion();
  }

}
