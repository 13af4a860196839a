/*
 * Declares integer ids for the kinds of component a page can hold, grouped by source comments into
 * numeric ranges, plus typeIdByName, a table from a component's string name to its id. The static
 * block fills the table once when the class is initialized, before any getTypeId call can run, and
 * getTypeId reads it, yielding 0 (T_UNKNOWN) for a name the table lacks. No two constants share a
 * value, but several have no name in the table, so the table as filled here cannot yield them.
 * While $ipChange is set, getTypeId hands its work to that object instead of reading the table.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

/**
 * Holds only static members. Declaration order is not numeric order (40010 sits between 40002 and
 * 40003, 46003 comes before 46001, and the 200xx bottom bar ids are declared apart from the 200xx
 * navi ids), so a new id must be checked for clashes against the whole class, not only its
 * neighbours.
 */
public class ComponentTypes {
    /**
     * Null unless set from outside this class, and while null getTypeId uses the table. Being
     * volatile, a value written on one thread is seen by others; getTypeId copies it into a local
     * before testing it, so the null test and the dispatch use one and the same object.
     */
    public static transient volatile IpChange $ipChange;

    /** some android sdk component */
    public static final int T_UNKNOWN = 0;
    /**
     * T_UNKNOWN above, 0, is what getTypeId returns for an unmatched name; the system widget ids
     * begin at 10001 and never equal it.
     */
    public static final int T_SYS_BUTTON = 10001;
    public static final int T_SYS_LABEL = 10002;
    public static final int T_SYS_LIST = 10003;

    /** v1 structure, normal navi bar */
    public static final int T_NAVI_BAR = 20001;
    /**
     * Navi ids 20001, 20004 and 20005 share the 200xx range with the bottom bar ids declared
     * further down (20002, 20003, 20006 to 20020), which fill the gaps between them.
     */
    public static final int T_NAVI_ITEM = 20004;
    public static final int T_NAVI_ITEM_GROUP = 20005;


    /** [start] c side */
    public static final int T_PIC_GALLERY = 30001;
    /**
     * C-side ids run from 30001 to 30047 with unused numbers between them, such as 30006, 30010
     * and 30016; no constant here holds those.
     */
    public static final int T_TITLE = 30002;
    public static final int T_PRICE = 30003;
    public static final int T_PRICE_TAGS = 30004;
    public static final int T_TIP = 30005;
    public static final int T_SUBINFO = 30007;
    public static final int T_RIGHTS = 30008;
    public static final int T_RIGHTS_VERTICAL = 30009;
    public static final int T_SHOP_PROMOTION = 30011;
    public static final int T_SKU = 30012;
    public static final int T_RATE_HEADER = 30013;
    public static final int T_RATE_KEYWORDS = 30014;
    public static final int T_RATE_CONTENTS = 30015;
    public static final int T_SHOP_HEADER = 30017;
    public static final int T_SHOP_INFO = 30018;
    public static final int T_DIVISION = 30020;
    public static final int T_PAIRS = 30022;
    public static final int T_MAGIC_PAIRS = 30024;
    public static final int T_COMMON_PICTURE_JUMPER = 30025;
    public static final int T_IMAGE_BAR = 30027;
    /**
     * Deprecated, yet the static block still maps "question_all" to it, so
     * getTypeId("question_all") keeps returning 30028.
     */
    @Deprecated
    public static final int T_QUESTION_ALL = 30028;
    public static final int T_O2O = 30029;
    public static final int T_COMBO = 30030;
    /**
     * Reached by the name "title", while "title_share" gives T_TITLE; the two names therefore
     * yield different ids, 30031 and 30002.
     */
    public static final int T_NEW_TITLE = 30031;
    public static final int T_RELATED_PRODUCTION = 30032;
    public static final int T_TMALL_VIP = 30033;
    public static final int T_SHOP_PROMOTION_2 = 30034;
    public static final int T_COUPON_INFO = 30035;
    public static final int T_GOOD_QUALITY = 30036;
    public static final int T_ZHONG_REN_TUAN_PROGRESSBAR = 30037;
    public static final int T_ASK_ALL = 30038;
    public static final int T_SHOP_CARD_RECOMMEND = 30039;
    public static final int T_PRICE_XINXUAN = 30040;
    public static final int T_TMALL_FEATURE = 30044;
    /**
     * Mapped as "dinamic" and, for 30046, "dinamic_o2o", in the unlabelled part of the static
     * block rather than the C-side part; where a put sits in the block does not change its value.
     */
    public static final int T_DINAMIC = 30045;
    public static final int T_DINAMIC_O2O = 30046;
    public static final int T_XSKU = 30047;
    /** [end] c side */

    /** [start] j side */
    public static final int T_JHS_PRICE = 40002;
    /**
     * 40010 is declared between 40002 and 40003; the J-side ids are 40002, 40003, 40004 and 40010,
     * with nothing in between.
     */
    public static final int T_UNIFORM_PRICE = 40010;
    public static final int T_JHS_BOTTOM_BAR = 40003;
    public static final int T_JHS_WAITING_BOTTOM_BAR = 40004;
    /** [end] j side */

    /** [start] market side */
    public static final int T_MARKET_RECOMMEND = 41001;
    /**
     * Market ids run 41001 to 41005; the last two are bottom bar ids and are mapped in the J side
     * rebuild part of the static block as "bottom_bar_group_market" and
     * "bottom_bar_group_market_presale".
     */
    public static final int T_MARKET_HOT_ACTIVITY = 41002;
    public static final int T_MARKET_TIME_LIMIT = 41003;
    public static final int T_MARKET_BOTTOM_BAR = 41004;
    public static final int T_MARKET_PRESALE_BOTTOM_BAR = 41005;
    /** [end] market side */

    /** [start]  small feature, public component */
    public static final int T_PRESALE_BOTTOM_BAR = 43001;
    public static final int T_HOT_BOTTOM_BAR = 43002;
    /**
     * No put in the static block names T_HK_TIP, so the table as filled here holds no name for
     * 42001.
     */
    public static final int T_HK_TIP = 42001;
    public static final int T_CHINA_QUALITY_PRICE = 44001;
    public static final int T_QIANG_GOU_PRICE = 44002;
    /** [end]  small feature, public component */

    /** [start] J side rebuild, v1 style somponent */
    public static final int T_BOTTOM_BAR = 20002;
    public static final int T_BOTTOM_BAR_SECKILL = 20003;
    public static final int T_BOTTOM_BAR_BUY = 20006;
    public static final int T_BOTTOM_BAR_SM_CART = 20013;
    public static final int T_BOTTOM_BAR_BUY_JHS = 20012;
    public static final int T_BOTTOM_BAR_CART = 20007;
    public static final int T_BOTTOM_BAR_FAV = 20008;
    public static final int T_BOTTOM_BAR_SHOP = 20009;
    /**
     * Like T_HK_TIP, 20010 gets no name in the static block.
     */
    public static final int T_BOTTOM_BAR_LINE = 20010;
    public static final int T_BOTTOM_BAR_WANG_WANG = 20011;
    public static final int T_BOTTOM_BAR_PRE_SALE = 20015;
    public static final int T_BOTTOM_BAR_WAIT_FOR_SATRT = 20016;
    public static final int T_BOTTOM_BAR_GRADIENT = 20020;
    public static final int T_BOTTOM_BAR_ICON = 20017;
    public static final int T_BOTTOM_BAR_REMINDER = 20018;
    public static final int T_BOTTOM_BAR_RESERVE = 20019;
    /** [end] J side rebuild */

    /** [start] desc structure rebuild, c side */
    public static final int T_MULTI_PIC_CONTAINER = 35001;
    /**
     * Container ids 35001 to 35004; 35004 is looked up by the name "desc_size_chart_group", not by
     * a name matching the constant.
     */
    public static final int T_SCROLLABLE_CONTAINER = 35002;
    public static final int T_SPLITABLE_CONTAINER = 35003;
    public static final int T_COMPOSITE_CONTAINER = 35004;
    /** [end] desc structure rebuild */

    /** [start] desc component rebuild, c side */
    public static final int T_PIC_CONTAINER = 35017;
    /**
     * 35040 and 35041 are mapped from "desc_threefigures_container" and "desc_video_info".
     */
    public static final int T_VIDEO_CONTAINER = 35040;
    public static final int T_VIDEO_INFO = 35041;
    public static final int T_DESC_DIVIDER = 35028;
    public static final int T_PICTURE_3D = 35029;
    public static final int T_DESC_CHARITY = 35037;
    public static final int T_ITEM_INFO = 35007;
    public static final int T_COUPON = 35008;
    public static final int T_DIVISION_TITLE = 35009;
    public static final int T_SKU_BAR = 35010;
    public static final int T_ITEM_INFO_2 = 35012;
    public static final int T_QUALITY = 35026;

    public static final int T_PLACE_HOLDER = 35027;
    public static final int T_USER_TALK = 35031;
    public static final int T_GOODS_MATCHING = 35013;
    public static final int T_SIZE_CHART = 35014;
    public static final int T_PICTURE_JUMPER = 35011;
    public static final int T_PRODUCT_INFO = 35015;
    /**
     * 34002 is the only id in the 340xx range; it is mapped as "h5" from the C-side part of the
     * static block.
     */
    public static final int T_H5 = 34002;
    public static final int T_PIC_WITH_TITLE = 35016;
    public static final int T_PACKING_LIST = 35018;
    public static final int T_HOT_AREA = 35019;
    public static final int T_MODEL_WEAR = 35020;
    public static final int T_SERVICE = 35021;
    public static final int T_CUSTOM_MODULE = 35022;
    public static final int T_DETAIL_FULLTEXT = 35023;
    public static final int T_NB_VIDEO = 35024;
    /**
     * 35030 has no name in the static block, so the table as filled here cannot yield it.
     */
    public static final int T_DETAILI_SALE_POINT = 35030;
    public static final int T_OFFLINE_STORE = 35032;
    public static final int T_T3D_MODULE = 35033;
    /**
     * The three weex-related ids are mapped by names that do not follow the constant names: "weex"
     * gives 35034, "vessel" gives 35036 (T_WEEX_VESSEL) and "desc_weex_component" gives 35035
     * (T_VESSEL).
     */
    public static final int T_WEEX = 35034;
    public static final int T_WEEX_VESSEL = 35036;
    public static final int T_VESSEL = 35035;
    /** [end] desc component rebuild */

    /** [start]  合约购机 */
    public static final int  T_AVATAR_GROUPS = 46003;//头像
    /**
     * Ids 46001 to 46003, declared with 46003 first; they map from "entrance", "multistage" and
     * "avatar_groups".
     */
    public static final int  T_ENTRANCE = 46001;
    public static final int  T_MULTISTAGE = 46002;
    /** [end] 合约购机 */

    /**[start] 底导相关*/
    public static final int T_BUTTON_CONTAINER = 47001;//底导上按钮组
    public static final int T_MAIN_VIEW_CONTAINER = 47002;
    /**[end] 底导相关*/

    /** [start] 占位组件，左图右文本列表 */
    public static final int T_SHOP_INFO_ITEM = 48001;
    /** [end] 占位组件，左图右文本列表 */

    /** [start]  TM 店铺灰度模块 */
    public static final int  T_TM_NAVI_BAR = 36001;
    /**
     * 36001 to 36004, mapped from names with a "tm_" prefix.
     */
    public static final int  T_TM_PIC_GALLERY = 36002;
    public static final int T_TM_STORE_BANNER = 36003;
    public static final int T_TM_STORE_RECMD = 36004;
    /** [end]  TM 店铺灰度模块 */

    /** [start]  详情关键帧 模块 */
    public static final int T_DETAIL = 21001;
    /**
     * Ids 21001 to 21010 in one unbroken run, mapped near the end of the static block from
     * camel-case names such as "detailNavibar"; lookups are case-sensitive, so these keys must be
     * given exactly in that style.
     */
    public static final int T_DETAIL_NAVI_BAR = 21002;
    public static final int T_DETAIL_NAVI_TAB = 21003;
    public static final int T_DETAIL_NAVI_ITEM = 21004;
    public static final int T_DETAIL_NAVI_TAB_ITEM = 21005;
    public static final int T_DETAIL_INFO = 21006;
    public static final int T_WEEX_CONTAINER = 21007;
    public static final int T_DETAIL_DESC = 21008;
    public static final int T_DESC_RECOMMEND = 21009;
    public static final int T_DETAIL_HOME= 21010;
    /** [end]  详情关键帧 模块 */

    /** [start] tb app segment */
    public static final int T_TB_APP_SEGMENT = 50000;
    /** [end] tb app segment */

    /** [start] tmall app segment */
    public static final int T_TM_APP_SEGMENT = 60000;
    /** [end] tmall app segment */

    /** [start] jhs app segment */
    public static final int T_JHS_APP_SEGMENT = 70000;
    /** [end] jhs app segment */

    /** [start] ali ct app segment */
    public static final int T_CT_APP_SEGMENT = 80000;

    /**
     * 80001 is the segment base T_CT_APP_SEGMENT plus one and maps from "price_pack_trade", the
     * last put in the static block; the four segment bases 50000, 60000, 70000 and 80000 have no
     * names in the table.
     */
    public static final int T_CT_PACK_TRADE = 80001;

    /**
     * 90001 lies outside the 800xx values of the block it is declared in; it maps from "desc_gif".
     */
    public static final int T_DESC_GIF = 90001;

    /** [end] ali ct app segment */

    public static final HashMap<String, Integer> typeIdByName = new HashMap<>();

    static {
        // some android sdk component
        typeIdByName.put("sys_button",  T_SYS_BUTTON);
        typeIdByName.put("sys_label",   T_SYS_LABEL);
        typeIdByName.put("sys_list",    T_SYS_LIST);

        // v1 structure, normal navi bar
        typeIdByName.put("navi_bar",        T_NAVI_BAR);
        typeIdByName.put("navi_item",       T_NAVI_ITEM);
        typeIdByName.put("navi_item_group", T_NAVI_ITEM_GROUP);

        /** [start] c side */
        typeIdByName.put("pic_gallery",             T_PIC_GALLERY);
        typeIdByName.put("title_share",             T_TITLE);
        typeIdByName.put("price",                   T_PRICE);
        typeIdByName.put("price_tags",              T_PRICE_TAGS);
        typeIdByName.put("subinfo",                 T_SUBINFO);
        typeIdByName.put("rights",                  T_RIGHTS);
        // The name is singular, "right_vertical", although the constant is T_RIGHTS_VERTICAL;
        // lookups must use the name as written.
        typeIdByName.put("right_vertical",                  T_RIGHTS_VERTICAL);
        typeIdByName.put("shop_promotion",                  T_SHOP_PROMOTION);
        typeIdByName.put("sku",                     T_SKU);
        typeIdByName.put("xsku",                     T_XSKU);
        typeIdByName.put("rate_header",                  T_RATE_HEADER);
        typeIdByName.put("rate_tags",                   T_RATE_KEYWORDS);
        typeIdByName.put("rate_single",                 T_RATE_CONTENTS);
        typeIdByName.put("shop_header", T_SHOP_HEADER);
        typeIdByName.put("shop_info", T_SHOP_INFO);
        typeIdByName.put("division", T_DIVISION);
        typeIdByName.put("pairs", T_PAIRS);
        typeIdByName.put("common_picture_jumper", T_COMMON_PICTURE_JUMPER);
        typeIdByName.put("image_bar", T_IMAGE_BAR);
        typeIdByName.put("question_all", T_QUESTION_ALL); // do not using now
        typeIdByName.put("o2o",                             T_O2O);
        typeIdByName.put("combo",                           T_COMBO);
        typeIdByName.put("h5",                              T_H5);
        // This name from the C-side part resolves to T_DETAIL_FULLTEXT, 35023, an id declared
        // among the desc components.
        typeIdByName.put("desc_simple_text",                            T_DETAIL_FULLTEXT);
        typeIdByName.put("product_relate",                  T_RELATED_PRODUCTION);
        typeIdByName.put("tmall_vip_shop",                  T_TMALL_VIP);
        typeIdByName.put("promotion_info",                  T_SHOP_PROMOTION_2);
        typeIdByName.put("coupon_info",                     T_COUPON_INFO);

        typeIdByName.put("good_quality",                    T_GOOD_QUALITY);
        typeIdByName.put("desc_3d_model",                    T_T3D_MODULE);

        typeIdByName.put("ask_all",                     T_ASK_ALL);
        typeIdByName.put("shop_card_rcmd",              T_SHOP_CARD_RECOMMEND);
        typeIdByName.put("price_xinxuan",              T_PRICE_XINXUAN);
        typeIdByName.put("tb_tmall_feature",           T_TMALL_FEATURE);
        /** [end] c side */

        /** [start] j side */
        typeIdByName.put("uniform_price",       T_UNIFORM_PRICE);
        typeIdByName.put("vessel",       T_WEEX_VESSEL);
        typeIdByName.put("magic_pairs", T_MAGIC_PAIRS);
        typeIdByName.put("price_jhs",                   T_JHS_PRICE);
        typeIdByName.put("recommend_chaoshi", T_MARKET_RECOMMEND);
        typeIdByName.put("hot_activity_chaoshi", T_MARKET_HOT_ACTIVITY);
        typeIdByName.put("timelimit_activity_chaoshi", T_MARKET_TIME_LIMIT);
        /** [end] j side */

        /** [start] J side rebuild */
        typeIdByName.put("bottom_bar",    T_BOTTOM_BAR);
        typeIdByName.put("bottom_bar_group_jhs",    T_JHS_BOTTOM_BAR);
        typeIdByName.put("bottom_bar_group_waiting",    T_JHS_WAITING_BOTTOM_BAR);
        typeIdByName.put("bottom_bar_group_market",    T_MARKET_BOTTOM_BAR);
        typeIdByName.put("bottom_bar_seckill",    T_BOTTOM_BAR_SECKILL);
        typeIdByName.put("bottom_bar_hot",      T_HOT_BOTTOM_BAR);
        typeIdByName.put("bottom_bar_buy",    T_BOTTOM_BAR_BUY);
        typeIdByName.put("bottom_bar_buy_jhs",    T_BOTTOM_BAR_BUY_JHS);
        typeIdByName.put("bottom_bar_sm_cart",    T_BOTTOM_BAR_SM_CART);
        typeIdByName.put("bottom_bar_cart",    T_BOTTOM_BAR_CART);
        typeIdByName.put("bottom_bar_fav",    T_BOTTOM_BAR_FAV);
        typeIdByName.put("bottom_bar_shop",    T_BOTTOM_BAR_SHOP);
        typeIdByName.put("bottom_bar_ww",    T_BOTTOM_BAR_WANG_WANG);
        typeIdByName.put("bottom_bar_presale", T_BOTTOM_BAR_PRE_SALE);
        typeIdByName.put("bottom_bar_timing_shelves", T_BOTTOM_BAR_WAIT_FOR_SATRT);
        typeIdByName.put("bottom_bar_gradient", T_BOTTOM_BAR_GRADIENT);
        typeIdByName.put("bottom_bar_icon", T_BOTTOM_BAR_ICON);
        typeIdByName.put("bottom_bar_remind", T_BOTTOM_BAR_REMINDER);
        typeIdByName.put("bottom_bar_reserve", T_BOTTOM_BAR_RESERVE);
        typeIdByName.put("bottom_bar_group_presale", T_PRESALE_BOTTOM_BAR);
        typeIdByName.put("bottom_bar_group_market_presale", T_MARKET_PRESALE_BOTTOM_BAR);
        typeIdByName.put("price_cnquality",          T_CHINA_QUALITY_PRICE);
        typeIdByName.put("price_qianggou",          T_QIANG_GOU_PRICE);
        /** [end] J side rebuild */

        /** [start] desc structure rebuild, c side */
        typeIdByName.put("multi_pic_container",     T_MULTI_PIC_CONTAINER);
        typeIdByName.put("desc_scrollable_container",  T_SCROLLABLE_CONTAINER);
        typeIdByName.put("desc_splitable_container",   T_SPLITABLE_CONTAINER);
        typeIdByName.put("desc_size_chart_group", T_COMPOSITE_CONTAINER);
        typeIdByName.put("desc_single_image", T_PIC_CONTAINER);
        typeIdByName.put("desc_video",    T_NB_VIDEO);
        typeIdByName.put("desc_item_info", T_ITEM_INFO);
        typeIdByName.put("desc_coupon", T_COUPON);
        typeIdByName.put("desc_user_talk", T_USER_TALK);
        typeIdByName.put("desc_division_title", T_DIVISION_TITLE);
        typeIdByName.put("desc_sku_bar", T_SKU_BAR);
        typeIdByName.put("desc_pic_jumper", T_PICTURE_JUMPER);
        typeIdByName.put("desc_simple_item_info", T_ITEM_INFO_2);
        typeIdByName.put("desc_goods_matching", T_GOODS_MATCHING);
        typeIdByName.put("desc_single_size_chart", T_SIZE_CHART);
        typeIdByName.put("desc_place_holder", T_PLACE_HOLDER);
        typeIdByName.put("desc_product_info", T_PRODUCT_INFO);
        typeIdByName.put("desc_pic_with_title", T_PIC_WITH_TITLE);
        typeIdByName.put("desc_packing_list", T_PACKING_LIST);
        typeIdByName.put("desc_hot_area", T_HOT_AREA);
        typeIdByName.put("model_wear", T_MODEL_WEAR);
        typeIdByName.put("desc_service", T_SERVICE);
        /** [end] desc structure rebuild */

        /**[start]合约购机*/
        typeIdByName.put("entrance",T_ENTRANCE);
        typeIdByName.put("multistage",T_MULTISTAGE);
        typeIdByName.put("avatar_groups",T_AVATAR_GROUPS);
        /**[end]合约购机*/

        /**[start]底导相关*/
        typeIdByName.put("sys_button",T_SYS_BUTTON);
        typeIdByName.put("button_container",T_BUTTON_CONTAINER);
        typeIdByName.put("main_view_container",T_MAIN_VIEW_CONTAINER);
        /**[end]底导相关*/

        /**[start]常量转string*/
        typeIdByName.put("shop_info_item",T_SHOP_INFO_ITEM);
        /**[end]常量转string*/


        typeIdByName.put("custom_module",T_CUSTOM_MODULE);
        typeIdByName.put("tip",T_TIP);


        typeIdByName.put("desc_quality",T_QUALITY);
        typeIdByName.put("desc_3d",T_PICTURE_3D);

        typeIdByName.put("desc_division",T_DESC_DIVIDER);

        typeIdByName.put("desc_store",T_OFFLINE_STORE);

        typeIdByName.put("desc_gif",T_DESC_GIF);

        typeIdByName.put("weex",T_WEEX);

        typeIdByName.put("dinamic",T_DINAMIC);
        typeIdByName.put("dinamic_o2o",T_DINAMIC_O2O);

        typeIdByName.put("desc_weex_component",T_VESSEL);

        typeIdByName.put("title",T_NEW_TITLE);

        typeIdByName.put("pt_zongrentuan_ progressbar",T_ZHONG_REN_TUAN_PROGRESSBAR);

        typeIdByName.put("desc_threefigures_container",T_VIDEO_CONTAINER);

        typeIdByName.put("desc_video_info",T_VIDEO_INFO);


        typeIdByName.put("desc_charity",T_DESC_CHARITY);

        /** [start]  TM 店铺灰度模块 */
        typeIdByName.put("tm_navi_bar", T_TM_NAVI_BAR);
        typeIdByName.put("tm_pic_gallery", T_TM_PIC_GALLERY);
        typeIdByName.put("tm_store_banner", T_TM_STORE_BANNER);
        typeIdByName.put("tm_store_recmd", T_TM_STORE_RECMD);
        /** [end]  TM 店铺灰度模块 */

        typeIdByName.put("detail", T_DETAIL);
        typeIdByName.put("detailNavibar", T_DETAIL_NAVI_BAR);
        typeIdByName.put("detailNaviTabs", T_DETAIL_NAVI_TAB);
        typeIdByName.put("detailNaviItem", T_DETAIL_NAVI_ITEM);
        typeIdByName.put("detailNaviTabItem", T_DETAIL_NAVI_TAB_ITEM);
        typeIdByName.put("detailInfo", T_DETAIL_INFO);
        typeIdByName.put("weexContainer", T_WEEX_CONTAINER);
        typeIdByName.put("detailDesc", T_DETAIL_DESC);
        typeIdByName.put("descRecmd", T_DESC_RECOMMEND);
        typeIdByName.put("detailHome",T_DETAIL_HOME );

        typeIdByName.put("price_pack_trade", T_CT_PACK_TRADE);

    }

    /**
     * Maps a component name to its id through one HashMap lookup. Example: getTypeId("price")
     * finds 30003; getTypeId("price ") with a trailing space finds nothing and returns 0, since
     * keys must match exactly.
     */
    public static int getTypeId(String typeName) {
        IpChange $ipChange = ComponentTypes.$ipChange;
        if ($ipChange != null) {
            // The dispatcher gets a key string and an argument array holding typeName, and its
            // Number result is unboxed; the table is not consulted on this path.
            return ((Number) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{typeName})).intValue();
        }

        // HashMap.get returns null for a missing key, and also for a null typeName, since HashMap
        // accepts null keys; both cases become 0 (T_UNKNOWN) instead of failing when null is
        // unboxed to int.
        Integer typeId = typeIdByName.get(typeName);
        return typeId == null ? 0 : typeId;
    }

}
