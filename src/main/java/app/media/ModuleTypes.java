/*
 * Defines integer type ids for detail-page view modules and a table that turns the module type
 * names found in component data into those ids. The constants are grouped by number range, and the
 * static block fills typeIdsByName once, when the class loads, before getTypeId can read it.
 * getTypeId looks a name up in that table and falls back to T_UNKNOWN. Only constants that appear
 * as values in the table can come back from it; the rest, such as the segment ids, are reachable
 * only by naming the constant directly.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class ModuleTypes {

    public static transient volatile IpChange $ipChange;

    /**
     * getTypeId returns this for any name without an entry, including null, since HashMap accepts
     * a null key and returns null for it; no entry in the table maps to 0.
     */
    public static final int T_UNKNOWN = 0;

    /**
     * The 10001 to 10003 ids are reached through the matching "sys_" names.
     */
    public static final int T_SYS_BUTTON = 10001;
    public static final int T_SYS_LABEL = 10002;
    public static final int T_SYS_LIST = 10003;

    /**
     * The 200xx range is shared: these navigation ids take 20001, 20004 and 20005, while the
     * bottom-bar ids below use 20002, 20003 and most of 20006 to 20020. A new id in this range has
     * to be checked against both groups.
     */
    public static final int T_NAVI_BAR = 20001;
    public static final int T_NAVI_ITEM = 20004;
    public static final int T_NAVI_ITEM_GROUP = 20005;

    /**
     * The 300xx ids have gaps (30006, 30010 and 30016 are unassigned), and each has its own name
     * in the table. For example "title_share" gives T_TITLE, 30002, while "title" gives
     * T_NEW_TITLE, 30031.
     */
    public static final int T_PIC_GALLERY = 30001;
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
     * Deprecated, yet the static block still maps "question_all" to it, so getTypeId keeps
     * returning 30028 for that name.
     */
    @Deprecated
    public static final int T_QUESTION_ALL = 30028;
    public static final int T_O2O = 30029;
    public static final int T_COMBO = 30030; // 搭配购
    public static final int T_NEW_TITLE = 30031;
    public static final int T_RELATED_PRODUCTION = 30032; // 看了又看
    public static final int T_TMALL_VIP = 30033; // 天猫VIP会员
    public static final int T_SHOP_PROMOTION_2 = 30034;
    public static final int T_COUPON_INFO = 30035;
    public static final int T_GOOD_QUALITY = 30036;
    public static final int T_ZHONG_REN_TUAN_PROGRESSBAR = 30037;
    public static final int T_ASK_ALL = 30038; // 问大家
    public static final int T_SHOP_CARD_RECOMMEND = 30039; // 店铺名片
    public static final int T_PRICE_XINXUAN = 30040; //心选价格标签
    public static final int T_TMALL_FEATURE = 30044;
    public static final int T_DINAMIC = 30045; // 需要使用dinamic解析的模块
    public static final int T_DINAMIC_O2O = 30046;
    public static final int T_XSKU = 30047; // SKU弹层

    /**
     * Stands alone at 34002 and is reached through the name "h5".
     */
    public static final int T_H5 = 34002;

    public static final int T_BOTTOM_BAR = 20002;
    public static final int T_BOTTOM_BAR_SECKILL = 20003;
    public static final int T_BOTTOM_BAR_BUY = 20006;
    public static final int T_BOTTOM_BAR_BUY_JHS = 20012;
    public static final int T_BOTTOM_BAR_CART = 20007;
    public static final int T_BOTTOM_BAR_FAV = 20008;
    public static final int T_BOTTOM_BAR_SHOP = 20009;
    public static final int T_BOTTOM_BAR_WANG_WANG = 20011;

    /**
     * Has no entry in typeIdsByName, so getTypeId never returns 20010; callers must use the
     * constant itself.
     */
    public static final int T_BOTTOM_BAR_LINE = 20010;
    public static final int T_BOTTOM_BAR_SM_CART = 20013;
    public static final int T_BOTTOM_BAR_PRE_SALE = 20015;
    public static final int T_BOTTOM_BAR_WAIT_FOR_SATRT = 20016;
    public static final int T_BOTTOM_BAR_GRADIENT = 20020;

    public static final int T_BOTTOM_BAR_ICON = 20017;
    public static final int T_BOTTOM_BAR_REMINDER = 20018;
    public static final int T_BOTTOM_BAR_RESERVE = 20019;
    /**
     * These two price ids use 44001 and 44002 although they sit among the bottom-bar constants;
     * the table maps them from "price_cnquality" and "price_qianggou".
     */
    public static final int T_CHINA_QUALITY_PRICE = 44001;
    public static final int T_QIANG_GOU_PRICE = 44002;

    /**
     * Most of the 40xxx to 43xxx ids are mapped between the jhs markers below, and T_UNIFORM_PRICE
     * is mapped earlier. T_HK_TIP, 42001, has no name in the table.
     */
    public static final int T_JHS_PRICE = 40002;
    public static final int T_JHS_BOTTOM_BAR = 40003;
    public static final int T_JHS_WAITING_BOTTOM_BAR = 40004;
    public static final int T_UNIFORM_PRICE = 40010;
    public static final int T_MARKET_RECOMMEND = 41001;
    public static final int T_MARKET_HOT_ACTIVITY = 41002;
    public static final int T_MARKET_TIME_LIMIT = 41003;
    public static final int T_MARKET_BOTTOM_BAR = 41004;
    public static final int T_MARKET_PRESALE_BOTTOM_BAR = 41005;
    public static final int T_HK_TIP = 42001;
    public static final int T_PRESALE_BOTTOM_BAR = 43001;
    public static final int T_HOT_BOTTOM_BAR = 43002;

    /**
     * Description containers use 350xx, but T_DESC_GIF uses 90001 and is mapped from "desc_gif".
     */
    public static final int T_MULTI_PIC_CONTAINER = 35001;
    public static final int T_SCROLLABLE_CONTAINER = 35002;
    public static final int T_SPLITABLE_CONTAINER = 35003;
    public static final int T_COMPOSITE_CONTAINER = 35004;
    public static final int T_PIC_CONTAINER = 35017;
    public static final int T_DESC_GIF = 90001; // 描述中支持Gif的模块
    public static final int T_VIDEO_CONTAINER = 35040; // 描述中支持三方视频的模块
    public static final int T_VIDEO_INFO = 35041; //描述中视频信息icon+文字

    public static final int T_PIC_WITH_TITLE = 35016;

    public static final int T_ITEM_INFO = 35007;
    public static final int T_ITEM_INFO_2 = 35012;

    public static final int T_COUPON = 35008;

    public static final int T_DIVISION_TITLE = 35009;

    public static final int T_SKU_BAR = 35010;

    public static final int T_PICTURE_JUMPER = 35011;
    public static final int T_GOODS_MATCHING = 35013;
    public static final int T_SIZE_CHART = 35014;
    public static final int T_PRODUCT_INFO = 35015;
    public static final int T_PACKING_LIST = 35018;
    public static final int T_HOT_AREA = 35019;
    public static final int T_MODEL_WEAR = 35020;
    public static final int T_SERVICE = 35021;
    public static final int T_CUSTOM_MODULE = 35022;
    public static final int T_NB_VIDEO = 35024;
    public static final int T_DETAIL_FULLTEXT = 35023;
    public static final int T_PLACE_HOLDER = 35027;
    public static final int T_QUALITY = 35026; // 优选清单/售后保障
    public static final int T_DESC_DIVIDER = 35028;
    public static final int T_PICTURE_3D = 35029;
    /**
     * Has no entry in typeIdsByName, so getTypeId cannot produce 35030.
     */
    public static final int T_DETAILI_SALE_POINT = 35030; // 卖点
    public static final int T_USER_TALK = 35031;
    public static final int T_OFFLINE_STORE = 35032;
    public static final int T_T3D_MODULE = 35033;
    public static final int T_WEEX = 35034;
    public static final int T_VESSEL = 35035; // weex容器
    public static final int T_DESC_CHARITY = 35037;

    /**
     * Three separate ids: "vessel" gives 35036, "desc_weex_component" gives T_VESSEL 35035, and
     * "weex" gives T_WEEX 35034.
     */
    public static final int T_WEEX_VESSEL = 35036;

    /**
     * 购买入口相关视图模块类型
     */
    public static final int T_ENTRANCE = 46001;
    /**
     * The 46001 to 46003 ids are mapped from "entrance", "multistage" and "avatar_groups".
     */
    public static final int T_MULTISTAGE = 46002;
    public static final int T_AVATAR_GROUPS = 46003;

    public static final int T_BUTTON_CONTAINER = 47001;
    public static final int T_MAIN_VIEW_CONTAINER = 47002;

    public static final int T_SHOP_INFO_ITEM = 48001;

    /**
     * 天猫模板相关
     */
    public static final int T_TM_APP_SEGMENT = 60000;
    /**
     * This id and the three that follow use 36001 to 36004, not values near T_TM_APP_SEGMENT's
     * 60000, and each is mapped from a "tm_" name.
     */
    public static final int T_TM_NAVI_BAR = 36001;

    public static final int T_TM_PIC_GALLERY = 36002;
    public static final int T_TM_STORE_BANNER = 36003;
    public static final int T_TM_STORE_RECMD = 36004;

    /**
     * 聚划算模版TYPE
     */
    public static final int T_JHS_APP_SEGMENT = 70000;

    /**
     * 手淘模板TYPE
     */
    public static final int T_TB_APP_SEGMENT = 50000;


    /**
     * 外部容器相关
     */
    public static final int T_CT_APP_SEGMENT = 80000;
    /**
     * The only 800xx id with a name in the table ("price_pack_trade" gives 80001); none of the
     * four *_APP_SEGMENT values ever comes back from getTypeId.
     */
    public static final int T_CT_PACK_TRADE = 80001;

    /**
     * 详情新模版
     */
    public static final int T_DETAIL = 21001;
    public static final int T_DETAIL_NAVI_BAR = 21002;
    public static final int T_DETAIL_NAVI_TAB = 21003;
    public static final int T_DETAIL_NAVI_ITEM = 21004;
    public static final int T_DETAIL_NAVI_TAB_ITEM = 21005;
    public static final int T_DETAIL_INFO = 21006;
    public static final int T_WEEX_CONTAINER = 21007;
    public static final int T_DETAIL_DESC = 21008;
    public static final int T_DESC_RECOMMEND = 21009;
    public static final int T_DETAIL_HOME = 21010;



    /**
     * Public and mutable, and filled only by the static block. Its keys are the exact type names
     * from component data, and each value is one of the constants above. Entries added or removed
     * elsewhere change what getTypeId returns.
     */
    public static final HashMap<String, Integer> typeIdsByName;

    static {
        // Keys match by String.equals, so case and spacing matter, and a later put with an
        // existing key replaces the earlier value.
        typeIdsByName = new HashMap<String, Integer>();

        typeIdsByName.put("sys_button", T_SYS_BUTTON);
        typeIdsByName.put("sys_label", T_SYS_LABEL);
        typeIdsByName.put("sys_list", T_SYS_LIST);

        typeIdsByName.put("navi_bar", T_NAVI_BAR);
        typeIdsByName.put("navi_item", T_NAVI_ITEM);
        typeIdsByName.put("navi_item_group", T_NAVI_ITEM_GROUP);

        typeIdsByName.put("pic_gallery", T_PIC_GALLERY);
        typeIdsByName.put("title_share", T_TITLE);
        typeIdsByName.put("price", T_PRICE);
        typeIdsByName.put("price_tags", T_PRICE_TAGS);

        typeIdsByName.put("subinfo", T_SUBINFO);
        typeIdsByName.put("rights", T_RIGHTS);
        typeIdsByName.put("right_vertical", T_RIGHTS_VERTICAL);
        typeIdsByName.put("shop_promotion", T_SHOP_PROMOTION);
        typeIdsByName.put("sku", T_SKU);
        typeIdsByName.put("xsku", T_XSKU);
        typeIdsByName.put("rate_header", T_RATE_HEADER);
        typeIdsByName.put("rate_tags", T_RATE_KEYWORDS);
        typeIdsByName.put("rate_single", T_RATE_CONTENTS);
        typeIdsByName.put("shop_header", T_SHOP_HEADER);
        typeIdsByName.put("shop_info", T_SHOP_INFO);
        typeIdsByName.put("division", T_DIVISION);
        typeIdsByName.put("pairs", T_PAIRS);

        typeIdsByName.put("common_picture_jumper", T_COMMON_PICTURE_JUMPER);
        typeIdsByName.put("image_bar", T_IMAGE_BAR);
        typeIdsByName.put("question_all", T_QUESTION_ALL);

        typeIdsByName.put("o2o", T_O2O);
        typeIdsByName.put("combo", T_COMBO);
        typeIdsByName.put("h5", T_H5);

        typeIdsByName.put("desc_simple_text", T_DETAIL_FULLTEXT);

        typeIdsByName.put("product_relate", T_RELATED_PRODUCTION);
        typeIdsByName.put("tmall_vip_shop", T_TMALL_VIP);

        typeIdsByName.put("promotion_info", T_SHOP_PROMOTION_2);
        typeIdsByName.put("coupon_info", T_COUPON_INFO);
        typeIdsByName.put("good_quality", T_GOOD_QUALITY);
        typeIdsByName.put("desc_3d_model", T_T3D_MODULE);
        typeIdsByName.put("ask_all", T_ASK_ALL);
        typeIdsByName.put("shop_card_rcmd", T_SHOP_CARD_RECOMMEND);
        typeIdsByName.put("price_xinxuan", T_PRICE_XINXUAN);
        typeIdsByName.put("tb_tmall_feature", T_TMALL_FEATURE);
        typeIdsByName.put("uniform_price", T_UNIFORM_PRICE);
        typeIdsByName.put("vessel", T_WEEX_VESSEL);

        typeIdsByName.put("magic_pairs", T_MAGIC_PAIRS);

        // jhs start
        typeIdsByName.put("price_jhs", T_JHS_PRICE);

        typeIdsByName.put("recommend_chaoshi", T_MARKET_RECOMMEND);
        typeIdsByName.put("hot_activity_chaoshi", T_MARKET_HOT_ACTIVITY);
        typeIdsByName.put("timelimit_activity_chaoshi", T_MARKET_TIME_LIMIT);

        typeIdsByName.put("bottom_bar", T_BOTTOM_BAR);
        typeIdsByName.put("bottom_bar_group_jhs", T_JHS_BOTTOM_BAR);
        typeIdsByName.put("bottom_bar_group_waiting", T_JHS_WAITING_BOTTOM_BAR);
        typeIdsByName.put("bottom_bar_group_market", T_MARKET_BOTTOM_BAR);
        typeIdsByName.put("bottom_bar_seckill", T_BOTTOM_BAR_SECKILL);
        typeIdsByName.put("bottom_bar_hot", T_HOT_BOTTOM_BAR);

        typeIdsByName.put("bottom_bar_buy", T_BOTTOM_BAR_BUY);
        typeIdsByName.put("bottom_bar_buy_jhs", T_BOTTOM_BAR_BUY_JHS);
        typeIdsByName.put("bottom_bar_sm_cart", T_BOTTOM_BAR_SM_CART);
        typeIdsByName.put("bottom_bar_cart", T_BOTTOM_BAR_CART);
        typeIdsByName.put("bottom_bar_fav", T_BOTTOM_BAR_FAV);
        typeIdsByName.put("bottom_bar_shop", T_BOTTOM_BAR_SHOP);
        typeIdsByName.put("bottom_bar_ww", T_BOTTOM_BAR_WANG_WANG);
        typeIdsByName.put("bottom_bar_presale", T_BOTTOM_BAR_PRE_SALE);
        typeIdsByName.put("bottom_bar_timing_shelves", T_BOTTOM_BAR_WAIT_FOR_SATRT);
        typeIdsByName.put("bottom_bar_gradient", T_BOTTOM_BAR_GRADIENT);
        typeIdsByName.put("bottom_bar_icon", T_BOTTOM_BAR_ICON);
        typeIdsByName.put("bottom_bar_remind", T_BOTTOM_BAR_REMINDER);
        typeIdsByName.put("bottom_bar_reserve", T_BOTTOM_BAR_RESERVE);
        typeIdsByName.put("bottom_bar_group_presale", T_PRESALE_BOTTOM_BAR);
        typeIdsByName.put("bottom_bar_group_market_presale", T_MARKET_PRESALE_BOTTOM_BAR);
        typeIdsByName.put("price_cnquality", T_CHINA_QUALITY_PRICE);
        typeIdsByName.put("price_qianggou", T_QIANG_GOU_PRICE);

        // jhs end

        typeIdsByName.put("multi_pic_container", T_MULTI_PIC_CONTAINER);
        typeIdsByName.put("desc_scrollable_container", T_SCROLLABLE_CONTAINER);
        typeIdsByName.put("desc_splitable_container", T_SPLITABLE_CONTAINER);
        // "desc_size_chart_group" gives T_COMPOSITE_CONTAINER, 35004, whereas
        // "desc_single_size_chart" further down gives T_SIZE_CHART, 35014.
        typeIdsByName.put("desc_size_chart_group", T_COMPOSITE_CONTAINER);
        typeIdsByName.put("desc_single_image", T_PIC_CONTAINER);
        typeIdsByName.put("desc_video", T_NB_VIDEO);

        typeIdsByName.put("desc_item_info", T_ITEM_INFO);
        typeIdsByName.put("desc_coupon", T_COUPON);
        typeIdsByName.put("desc_user_talk", T_USER_TALK);
        typeIdsByName.put("desc_division_title", T_DIVISION_TITLE);
        typeIdsByName.put("desc_sku_bar", T_SKU_BAR);
        typeIdsByName.put("desc_pic_jumper", T_PICTURE_JUMPER);
        typeIdsByName.put("desc_simple_item_info", T_ITEM_INFO_2);
        typeIdsByName.put("desc_goods_matching", T_GOODS_MATCHING);
        typeIdsByName.put("desc_single_size_chart", T_SIZE_CHART);
        typeIdsByName.put("desc_place_holder", T_PLACE_HOLDER);
        typeIdsByName.put("desc_product_info", T_PRODUCT_INFO);
        typeIdsByName.put("desc_pic_with_title", T_PIC_WITH_TITLE);
        typeIdsByName.put("desc_packing_list", T_PACKING_LIST);
        typeIdsByName.put("desc_hot_area", T_HOT_AREA);
        typeIdsByName.put("model_wear", T_MODEL_WEAR);
        typeIdsByName.put("desc_service", T_SERVICE);

        // 购买入口视图类型
        typeIdsByName.put("entrance", T_ENTRANCE);
        typeIdsByName.put("multistage", T_MULTISTAGE);
        typeIdsByName.put("avatar_groups", T_AVATAR_GROUPS);
        // "sys_button" was already put above with the same value, so this put leaves the map
        // unchanged.
        typeIdsByName.put("sys_button", T_SYS_BUTTON);
        typeIdsByName.put("button_container", T_BUTTON_CONTAINER);
        typeIdsByName.put("main_view_container", T_MAIN_VIEW_CONTAINER);
        typeIdsByName.put("shop_info_item", T_SHOP_INFO_ITEM);

        typeIdsByName.put("custom_module", T_CUSTOM_MODULE);
        typeIdsByName.put("tip", T_TIP);
        typeIdsByName.put("desc_quality", T_QUALITY);

        typeIdsByName.put("desc_3d", T_PICTURE_3D);
        typeIdsByName.put("desc_division", T_DESC_DIVIDER);
        typeIdsByName.put("desc_store", T_OFFLINE_STORE);
        typeIdsByName.put("desc_gif", T_DESC_GIF);

        typeIdsByName.put("weex", T_WEEX);
        typeIdsByName.put("dinamic", T_DINAMIC);

        typeIdsByName.put("dinamic_o2o", T_DINAMIC_O2O);
        typeIdsByName.put("desc_weex_component", T_VESSEL);

        typeIdsByName.put("title", T_NEW_TITLE);

        // The key holds a space after the underscore, and getTypeId returns 30037 only for a name
        // with that exact space.
        typeIdsByName.put("pt_zongrentuan_ progressbar", T_ZHONG_REN_TUAN_PROGRESSBAR);

        typeIdsByName.put("desc_threefigures_container", T_VIDEO_CONTAINER);
        typeIdsByName.put("desc_video_info", T_VIDEO_INFO);
        typeIdsByName.put("desc_charity", T_DESC_CHARITY);
        typeIdsByName.put("tm_navi_bar", T_TM_NAVI_BAR);
        typeIdsByName.put("tm_pic_gallery", T_TM_PIC_GALLERY);
        typeIdsByName.put("tm_store_banner", T_TM_STORE_BANNER);
        typeIdsByName.put("tm_store_recmd", T_TM_STORE_RECMD);
        // 详情模版
        typeIdsByName.put("detail", T_DETAIL);
        // The detail template names are camelCase and matched case-sensitively, so "detailNaviBar"
        // would give T_UNKNOWN rather than 21002.
        typeIdsByName.put("detailNavibar", T_DETAIL_NAVI_BAR);
        typeIdsByName.put("detailNaviTabs", T_DETAIL_NAVI_TAB);
        typeIdsByName.put("detailNaviItem", T_DETAIL_NAVI_ITEM);
        typeIdsByName.put("detailNaviTabItem", T_DETAIL_NAVI_TAB_ITEM);
        typeIdsByName.put("detailInfo", T_DETAIL_INFO);
        typeIdsByName.put("weexContainer", T_WEEX_CONTAINER);
        typeIdsByName.put("detailDesc", T_DETAIL_DESC);
        typeIdsByName.put("descRecmd", T_DESC_RECOMMEND);
        typeIdsByName.put("detailHome", T_DETAIL_HOME);
        typeIdsByName.put("price_pack_trade", T_CT_PACK_TRADE);

    }

    /**
     * Turns a module type name into its id. For example, "bottom_bar_buy" gives 20006 and
     * "detailHome" gives 21010, while "Price" or null give T_UNKNOWN (0), since the table holds
     * only "price".
     */
    public static int getTypeId(String typeName) {
        IpChange ipChange = $ipChange;
        // When $ipChange holds an IpChange, the lookup goes to its ipc$dispatch with this method
        // key. The result is unboxed through Number.intValue and the table is not read.
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{typeName})).intValue();
        }
        Integer mappedValue = typeIdsByName.get(typeName);
        // Unboxes the mapped Integer; a missing entry yields 0 rather than null.
        return mappedValue != null ? mappedValue : T_UNKNOWN;
    }
}
