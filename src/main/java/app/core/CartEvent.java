/*
 * Assigns integer IDs to cart events from three static counters, in three bands: lifecycle and
 * page events from 20001, business actions from 21001 and misc events from 23001. Each ID comes
 * from pre-incrementing its band's counter in declaration order during class initialization, so
 * moving, inserting or removing a declaration renumbers every later one in that band. The
 * initializers change counters, so the IDs are not compile-time constants. Code can compare them
 * with == or if-chains but cannot use them as switch case labels.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Holds only static data: the three counters, the event IDs drawn from them and the hook field,
 * with no methods. With the declarations as they stand, the lifecycle band ends at 20022 after 22
 * IDs, the business band ends at 21030 after 30 IDs and the misc band ends at 23004 after four
 * IDs, so the bands do not overlap.
 */
public class CartEvent {
  /**
   * No code in this class reads this volatile static hook; a write to it from any thread becomes
   * visible to other threads, and being static it is outside instance serialization anyway.
   */
  public static transient volatile IpChange $ipChange;
    /**
     * Lifecycle band counter, starting at 20000 so the first pre-increment yields 20001 for the
     * invalid-event ID and the next yields 20002 for onCreate. It stays public and non-final, so
     * unless other code changes it, it holds 20022 after initialization and any later ++ continues
     * that band; assigning it changes no existing ID.
     */
    public static int lifecycleEventCounter = 20000;
    /**
     * Business band counter, starting at 21000 so the add-to-bag ID is 21001 and the last, the
     * discount-detail panel ID, is 21030. This band is filled after the misc band in declaration
     * order, but that ordering does not affect the values since each band has its own counter.
     */
    public static int bizEventCounter = 21000;
    /**
     * Computed when this line runs, before any lifecycle ID is drawn, so it reads 20000 and the
     * misc band starts at 23000, giving miscEventOne through miscEventFour the values 23001 to
     * 23004. Moving this declaration below the lifecycle IDs would make the base 23022. The four
     * misc IDs are plain public static ints, not final, so unlike the other IDs they can be
     * reassigned at runtime.
     */
    public static int extraEventCounter = lifecycleEventCounter + 3000;
    /*
    ***************************************************************************************
    ***************************************************************************************
    **************************         Base type event       ******************************
    ***************************************************************************************
    ***************************************************************************************
     */
    /**
     * 无效事件
     */
    public static final int EVENT_INVALID = ++lifecycleEventCounter;
    /**
     * onCreate
     */
    public static final int EVENT_ON_CREATE = ++lifecycleEventCounter;
    /**
     * onStart
     */
    public static final int EVENT_ON_START = ++lifecycleEventCounter;
    /**
     * onResume
     */
    public static final int EVENT_ON_RESUME = ++lifecycleEventCounter;
    /**
     * onPause
     */
    public static final int EVENT_ON_PAUSE = ++lifecycleEventCounter;
    /**
     * onStop
     */
    public static final int EVENT_ON_STOP = ++lifecycleEventCounter;
    /**
     * onDestroy
     */
    public static final int EVENT_ON_DESTROY = ++lifecycleEventCounter;
    /**
     * onActivityResult
     */
    public static final int EVENT_ON_ACTIVITY_RESULT = ++lifecycleEventCounter;
    /**
     * 构建购物车头部
     */
    public static final int EVENT_ON_BUILD_HEADER = ++lifecycleEventCounter;
    /**
     * 构建购物车中部
     */
    public static final int EVENT_ON_BUILD_BODY = ++lifecycleEventCounter;
    /**
     * 构建购物车底部
     */
    public static final int EVENT_ON_BUILD_FOOTER = ++lifecycleEventCounter;
    /**
     * 构建actionbar
     */
    public static final int EVENT_ON_BUILD_ACTIONBAR = ++lifecycleEventCounter;
    /**
     * 刷新購物車头部
     */
    public static final int EVENT_ON_REFRESH_HEADER = ++lifecycleEventCounter;
    /**
     * 刷新购物车中部
     */
    public static final int EVENT_ON_REFRESH_BODY = ++lifecycleEventCounter;
    /**
     * 刷新购物车底部
     */
    public static final int EVENT_ON_REFRESH_FOOTER = ++lifecycleEventCounter;
    /**
     * 刷新actionbar
     */
    public static final int EVENT_ON_REFRESH_ACTIONBAR = ++lifecycleEventCounter;
    /**
     * 下拉刷新
     */
    public static final int EVENT_ON_PULL_DOWN_REFRESH = ++lifecycleEventCounter;
    /**
     * 上拉加载
     */
    public static final int EVENT_ON_PULL_UP_REFRESH = ++lifecycleEventCounter;

    /**
     * on back key pressed.
     */
    public static final int EVENT_ON_BACK_KEY_PRESSED = ++lifecycleEventCounter;

    /**
     * 底层网络请求开始
     */
    public static final int EVENT_ON_QUERYCART_REQUEST_START = ++lifecycleEventCounter;

    /**
     * 底层网络请求结束,并成功
     */
    public static final int EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS = ++lifecycleEventCounter;

    /**
     * 底层网络请求结束,并失败
     */
    public static final int EVENT_ON_QUERYCART_REQUEST_FINISH_ERROR = ++lifecycleEventCounter;
    /*
    ***************************************************************************************
    ***************************************************************************************
    **************************        Other misc event      ******************************
    ***************************************************************************************
    ***************************************************************************************
     */
    /**
     * misc one event
     */
    public static int miscEventOne = ++extraEventCounter;
    /**
     * misc two event
     */
    public static int miscEventTwo = ++extraEventCounter;
    /**
     * misc three event
     */
    public static int miscEventThree = ++extraEventCounter;

    /**
     * misc four event
     */
    public static int miscEventFour= ++extraEventCounter;

    /*****************************************************************************************
     ***************************************************************************************
     ********************        All BIZ occur event, enjoy ~       ************************
     ***************************************************************************************
     *****************************************************************************************
     */
    /**
     * 加入购物车
     */
    public static final int EVENT_BIZ_ADD_BAG = ++bizEventCounter;
    /**
     * 移入收藏夹
     */
    public static final int EVENT_BIZ_ADD_FAVOURITE = ++bizEventCounter;
    /**
     * 勾选
     */
    public static final int EVENT_BIZ_CHECK = ++bizEventCounter;
    /**
     * 删除
     */
    public static final int EVENT_BIZ_DELETE = ++bizEventCounter;
    /**
     * 直接删除
     */
    public static final int EVENT_BIZ_DELETE_DIRECTLY = ++bizEventCounter;
    /**
     * 编辑店铺
     */
    public static final int EVENT_BIZ_EDIT_SHOP = ++bizEventCounter;
    /**
     * 编辑商品
     */
    public static final int EVENT_BIZ_EDIT_GOODS = ++bizEventCounter;
    /**
     * 编辑商品完成
     */
    public static final int EVENT_BIZ_EDIT_GOODS_FINISH = ++bizEventCounter;
    /**
     * 进入店铺
     */
    public static final int EVENT_BIZ_GOTO_SHOP = ++bizEventCounter;
    /**
     * 提交
     */
    public static final int EVENT_BIZ_SUBMIT = ++bizEventCounter;
    /**
     * 组合提交
     */
    public static final int EVENT_BIZ_GROUP_SUBMIT = ++bizEventCounter;

    /**
     * 显示组合费用
     */
    public static final int EVENT_BIZ_SHOW_GROUP_CHARGE = ++bizEventCounter;
    /**
     * 编辑全部商品
     */
    public static final int EVENT_BIZ_EDIT_ALL_GOODS = ++bizEventCounter;

    /**
     * 商品操作
     */
    public static final int EVENT_BIZ_ITEM_OPERATION = ++bizEventCounter;
    /**
     * 显示购物车优惠券
     */
    public static final int EVENT_BIZ_SHOW_COUPON = ++bizEventCounter;
    /**
     * 显示sku列表
     */
    public static final int EVENT_BIZ_SHOW_SKU = ++bizEventCounter;
    /**
     * 更新sku
     */
    public static final int EVENT_BIZ_UPDATE_SKU = ++bizEventCounter;
    /**
     * 更新商品数量
     */
    public static final int EVENT_BIZ_UPDATE_QUANTITY = ++bizEventCounter;
    /**
     * 清除失效宝贝
     */
    public static final int EVENT_BIZ_CLEAR_INVALID = ++bizEventCounter;
    /**
     * 显示数量对话框
     */
    public static final int EVENT_BIZ_SHOW_QUANTITY_DIALOG = ++bizEventCounter;
    /**
     * >>>>查看类似
     */
    public static final int EVENT_BIZ_SHOW_SIMILAR = ++bizEventCounter;
    /**
     * >>>>显示优惠数量提示
     */
    public static final int EVENT_BIZ_SHOW_PROMOTION_COUNT_TIPS = ++bizEventCounter;
    /**
     * >>>>显示优惠变化提示
     */
    public static final int EVENT_BIZ_SHOW_PROMOTION_CHANGED_TIPS = ++bizEventCounter;

    /**
     * >>>>跨店展开
     */
    public static final int EVENT_BIZ_CROSS_SHOP_UNFOLD = ++bizEventCounter;
    /**
     * >>>>跨店优惠列表
     */
    public static final int EVENT_BIZ_CROSS_SHOP_PROMOTION_LIST = ++bizEventCounter;

    /**
     * >>>>移入收藏夹成功
     */
    public static final int EVENT_BIZ_ADD_FAVOURITE_SUCCESS = ++bizEventCounter;
    /**
     * >>>>加入购物车成功
     */
    public static final int EVENT_BIZ_ADD_BAG_SUCCESS = ++bizEventCounter;
    /**
     * >>>>管理按钮单击事件
     */
    public static final int EVENT_BIZ_CLICK_MANAGE = ++bizEventCounter;

    /**
     * >>>>点击返回列表顶部事件
     */
    public static final int EVENT_BIZ_BACK_TO_LIST_TOP = ++bizEventCounter;

    /**
     * 显示多优惠明细列表
     */
    public static final int EVENT_BIZ_SHOW_DISCOUNT_DETAIL_PANEL = ++bizEventCounter;

}
