/*
 * Assigns integer event ids from three counters while the class initialises: lifecycle events
 * count up from 20001, business events from 21001, and four reserved slots from 23001. The final
 * fields are not compile-time constants, because each one reads and pre-increments a public static
 * counter. They therefore get their values in declaration order, so moving or inserting a line
 * shifts every later id in its group. Changing a counter later alters no id that is already
 * assigned. The lifecycle group can grow to 20999 before it reaches the business range.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class CartEvents {
    public static transient volatile IpChange $ipChange;

    /**
     * 购物车生命周期事件定义
     */

    public static int lifecycleEventCounter = 20000;
    // 预留事件从生命周期事件起始值偏移3000开始
    public static int reservedEventCounter = lifecycleEventCounter + 3000;
    /**
     * Takes 20001, the first lifecycle id: the counter starts at 20000 and is pre-incremented, and
     * reservedEventCounter was already fixed at 23000 before this line ran, so it is unaffected by
     * these increments.
     */
    public static final int EVENT_INVALID = ++lifecycleEventCounter;
    /**
     * 界面创建事件
     */
    public static final int EVENT_ON_CREATE = ++lifecycleEventCounter;
    /**
     * 界面启动事件
     */
    public static final int EVENT_ON_START = ++lifecycleEventCounter;
    /**
     * 界面显示事件
     */
    public static final int EVENT_ON_RESUME = ++lifecycleEventCounter;
    /**
     * 界面暂停事件
     */
    public static final int EVENT_ON_PAUSE = ++lifecycleEventCounter;
    /**
     * Gets 20006, between the pause id 20005 and the destroy id 20007.
     */
    public static final int EVENT_ON_STOP = ++lifecycleEventCounter;
    /**
     * 界面将被销毁事件
     */
    public static final int EVENT_ON_DESTROY = ++lifecycleEventCounter;
    /**
     * Gets 20008, the last page-lifecycle id; the header, body, footer and action-bar build ids
     * follow at 20009 to 20012.
     */
    public static final int EVENT_ON_ACTIVITY_RESULT = ++lifecycleEventCounter;

    /**
     * 界面头部模块创建事件
     */
    public static final int EVENT_ON_BUILD_HEADER = ++lifecycleEventCounter;
    /**
     * 界面Body模块创建事件
     */
    public static final int EVENT_ON_BUILD_BODY = ++lifecycleEventCounter;
    /**
     * 界面Footer模块创建事件
     */
    public static final int EVENT_ON_BUILD_FOOTER = ++lifecycleEventCounter;
    /**
     * 界面ActionBar模块创建事件
     */
    public static final int EVENT_ON_BUILD_ACTIONBAR = ++lifecycleEventCounter;
    /**
     * 头部模块刷新事件
     */
    public static final int EVENT_ON_REFRESH_HEADER = ++lifecycleEventCounter;
    /**
     * Body模块刷新事件
     */
    public static final int EVENT_ON_REFRESH_BODY = ++lifecycleEventCounter;
    /**
     * Footer模块刷新事件
     */
    public static final int EVENT_ON_REFRESH_FOOTER = ++lifecycleEventCounter;
    /**
     * ActionBar模块刷新事件
     */
    public static final int EVENT_ON_REFRESH_ACTIONBAR = ++lifecycleEventCounter;

    /**
     * 下拉刷新事件
     */
    public static final int EVENT_ON_PULL_DOWN_REFRESH = ++lifecycleEventCounter;
    /**
     * 上拉加载事件
     */
    public static final int EVENT_ON_PULL_UP_REFRESH = ++lifecycleEventCounter;

    /**
     * Gets 20019, right after the pull-down and pull-up refresh ids 20017 and 20018.
     */
    public static final int EVENT_ON_BACK_KEY_PRESSED = ++lifecycleEventCounter;

    /**
     * The three query-cart ids take 20020, 20021 and 20022, so the lifecycle counter ends at 20022
     * and the next lifecycle event added at the end would get 20023.
     */
    public static final int EVENT_ON_QUERYCART_REQUEST_START =++lifecycleEventCounter;

    /**
     * Gets 20021; the error id on the following declaration gets 20022, so success and error are
     * always adjacent values.
     */
    public static final int EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS =++lifecycleEventCounter;

    public static final int EVENT_ON_QUERYCART_REQUEST_FINISH_ERROR =++lifecycleEventCounter;

    /**
     * 预留事件1
     */
    public static int reservedEvent1 = ++reservedEventCounter;
    /**
     * 预留事件2
     */
    public static int reservedEvent2 = ++reservedEventCounter;
    /**
     * 预留事件3
     */
    public static int reservedEvent3 = ++reservedEventCounter;
    /**
     * 预留事件4
     */
    public static int reservedEvent4 = ++reservedEventCounter;


    /**
     * 购物车业务请求事件定义
     */
    public static int bizEventCounter = 21000;
    /**
     * 加购物车
     */
    public static final int EVENT_BIZ_ADD_BAG = ++bizEventCounter;
    /**
     * 添加到收藏
     */
    public static final int EVENT_BIZ_ADD_FAVOURITE = ++bizEventCounter;
    /**
     * 选中、非选中事件
     */
    public static final int EVENT_BIZ_CHECK = ++bizEventCounter;
    /**
     * 删除购物车中条目
     */
    public static final int EVENT_BIZ_DELETE = ++bizEventCounter;

    /**
     * 删除购物车中条目(无提示)
     */
    public static final int EVENT_BIZ_DELETE_DIRECTLY = ++bizEventCounter;

    /**
     * 编辑店铺信息
     */
    public static final int EVENT_BIZ_EDIT_SHOP = ++bizEventCounter;

    /**
     * 编辑单个购物车条目
     */
    public static final int EVENT_BIZ_EDIT_GOODS = ++bizEventCounter;

    /**
     * 编辑单个购物车条目完成
     */
    public static final int EVENT_BIZ_EDIT_GOODS_FINISH = ++bizEventCounter;

    /**
     *    进店
     */
    public static final int EVENT_BIZ_GOTO_SHOP = ++bizEventCounter;
    /**
     * 结算
     */
    public static final int EVENT_BIZ_SUBMIT = ++bizEventCounter;
    /**
     * 选中条目分组结算
     */
    public static final int EVENT_BIZ_GROUP_SUBMIT = ++bizEventCounter;

    /**
     * 显示合并结算提示
     */
    public static final int EVENT_BIZ_SHOW_GROUP_CHARGE = ++bizEventCounter;
    /**
     * 编辑购物车全部条目
     */
    public static final int EVENT_BIZ_EDIT_ALL_GOODS = ++bizEventCounter;
    /**
     *  购物车条目操作事件
     */
    public static final int EVENT_BIZ_ITEM_OPERATION = ++bizEventCounter;
    /**
     * 查看当前可用优惠券
     */
    public static final int EVENT_BIZ_SHOW_COUPON = ++bizEventCounter;

    /**
     * 显示商品SKU
     */
    public static final int EVENT_BIZ_SHOW_SKU = ++bizEventCounter;
    /**
     * 修改商品SKU
     */
    public static final int EVENT_BIZ_UPDATE_SKU = ++bizEventCounter;
    /**
     * 修改商品数量
     */
    public static final int EVENT_BIZ_UPDATE_QUANTITY = ++bizEventCounter;
    /**
     * 清空购物车中失效商品
     */
    public static final int EVENT_BIZ_CLEAR_INVALID = ++bizEventCounter;
    /**
     * 显示商品数量编辑对话框
     */
    public static final int EVENT_BIZ_SHOW_QUANTITY_DIALOG = ++bizEventCounter;

    /**
     * Gets 21021, right after the quantity-dialog id 21020 and before the promotion tip ids 21022
     * and 21023.
     */
    public static final int EVENT_BIZ_SHOW_SIMILAR = ++bizEventCounter;

    /**
     *显示当前满足优惠的数量
     */
    public static final int EVENT_BIZ_SHOW_PROMOTION_COUNT_TIPS = ++bizEventCounter;

    /**
     *显示当前跨店优惠变化提示
     */
    public static final int EVENT_BIZ_SHOW_PROMOTION_CHANGED_TIPS = ++bizEventCounter;

    /**
     *跨店优惠展开收起
     */
    public static final int EVENT_BIZ_CROSS_SHOP_UNFOLD = ++bizEventCounter;

    /**
     *跨店查看凑单凑满
     */
    public static final int EVENT_BIZ_CROSS_SHOP_PROMOTION_LIST = ++bizEventCounter;

    /**
     *添加收藏成功事件
     */
    public static final int EVENT_BIZ_ADD_FAVOURITE_SUCCESS = ++bizEventCounter;
    /**
     *加购成功事件
     */
    public static final int EVENT_BIZ_ADD_BAG_SUCCESS = ++bizEventCounter;

    /**
     *点击管理入口
     */
    public static final int EVENT_BIZ_CLICK_MANAGE = ++bizEventCounter;

    /**
     *回到顶部
     */
    public static final int EVENT_BIZ_BACK_TO_LIST_TOP = ++bizEventCounter;

    /**
     * Last business id, 21030; bizEventCounter stays at that value after class initialisation, so
     * a business event declared below this one would get 21031. The business range can grow up to
     * 23000 before it meets the reserved ids 23001 to 23004.
     */
    public static final int EVENT_BIZ_SHOW_DISCOUNT_DETAIL_PANEL = ++bizEventCounter;


}
