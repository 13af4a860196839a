/*
 * Holds the shared integer and URL constants for red-packet (hongbao) features. These are the
 * result codes of the hongbao protocol, the subtype and type of a packet, and the sent and
 * received kinds of the user's own list. It also holds the Weex page URLs, each https page with a
 * _PRE twin on a second host.
 */
package com.taobao.message.ui.biz.redpackage.constants;

public interface RedPackageConstans {

    /***************************begin:hongbao protocal**************************************/
    public static final int HONGBAO_CODE_SUC = 0;
    /**
     * Result codes run from 0 for success up to 18 with no gaps, so a code outside 0 to 18 has no
     * constant here.
     */
    public static final int HONGBAO_CODE_SERVER_BUSY = 1;
    public static final int HONGBAO_CODE_SEND_FLOW_CONTROL = 2;
    public static final int HONGBAO_CODE_PICK_FLOW_CONTROL = 3;
    public static final int HONGBAO_CODE_NOT_IN_WHITELIST = 4;
    public static final int HONGBAO_CODE_SUB_ACCOUNT_NOT_ALLOWED = 5;
    public static final int HONGBAO_CODE_ILLEGAL_HONGBAO_TYPE = 6;
    public static final int HONGBAO_CODE_ILLEGAL_HONGBAO_RECEIVER = 7;
    public static final int HONGBAO_CODE_HONGBAO_NOTE_TOO_LONG = 8;
    public static final int HONGBAO_CODE_ILLEGAL_HONGBAO_SIZE = 9;
    public static final int HONGBAO_CODE_ILLEGAL_AMOUNT_VALUE = 10;
    public static final int HONGBAO_CODE_AMOUNT_EXCEED_SINGLE_LIMIT = 11;
    public static final int HONGBAO_CODE_AMOUNT_EXCEED_DAY_LIMIT = 12;
    public static final int HONGBAO_CODE_COUNT_EXCEED_DAY_LIMIT = 13;
    public static final int HONGBAO_CODE_INVALID_PARAM = 14;
    public static final int HONGBAO_CODE_DATA_NOT_EXIST = 15;
    public static final int HONGBAO_CODE_PAYMENT_INCOMPLETE = 16;
    public static final int HONGBAO_CODE_SERVER_INTERNAL_ERROR = 17;
    public static final int HONGBAO_CODE_UNKOWN_ERROR = 18;
    /***************************end:hongbao protocal**************************************/

    /***************************begin:hongbao subType**************************************/
    public static final int HONGBAO_SUBTYPE_NORMAL = 0;
    /**
     * Subtype 0 (NORMAL, declared above) is also the value the template handler falls back to when
     * a message's hongbaoSubType is missing, the text "null", or not a number.
     */
    public static final int HONGBAO_SUBTYPE_REWARD = 1;
    public static final int HONGBAO_SUBTYPE_CARE = 2;//关怀红包
    /***************************end:hongbao subType**************************************/

    /***************************begin:hongbao type**************************************/
    public static final int HONGBAO_TYPE_SINGLE = 0;
    /**
     * Type 0 (SINGLE) is declared just above. The template handler passes hongbaoType on as a raw
     * string without checking it against these values.
     */
    public static final int HONGBAO_TYPE_NORMAL = 1;
    public static final int HONGBAO_TYPE_LUCK = 2;
    /***************************end:hongbao type**************************************/

    /***************************begin:my hongbao type**************************************/
    public static final int TYPE_SENT = 1;
    /**
     * These two list kinds start at 1, so 0 is not among them.
     */
    public static final int TYPE_RECEIVED = 2;
    /***************************end:my hongbao type**************************************/

    /***************************begin:redpacakge weex url **********************************************/

    final static String SEND_HONGBAO_WEEX_URL = "https://shop.app.example/app/IMWeex/HongbaoWeex/sendhongbao?wh_weex=true&wx_navbar_hidden=true";
    final static String WEEX_SHOW_ALPHA_LAYER_ACTION = "message://com.taobao.wangwang/showAlphaBgLayer";
    final static String MY_HONGBAO_WEEX_URL = "https://shop.app.example/app/IMWeex/HongbaoWeex/myhongbao?wh_weex=true&wx_navbar_hidden=true";
    final static String HONGBAO_DETAIL_WEEX_URL = "https://shop.app.example/app/IMWeex/HongbaoWeex/hongbaodetail?wh_weex=true&wx_navbar_hidden=true";
    final static String HELP_HONGBAO_WEEX_URL = "https://help.app.example/markets/qnww/HongbaoFAQ";
    final static String GET_HONGBAO_WEEX_URL = "https://shop.app.example/shuttle-console/qn/hongbao-draw/index.html?wh_weex=true&wx_navbar_hidden=true";

    /**
     * Each _PRE URL matches one of the five https URLs above in path and query and differs only in
     * host. Code that picks between the two sets must pick the matching name.
     */
    final static String SEND_HONGBAO_WEEX_URL_PRE = "https://shop.pre.example/app/IMWeex/HongbaoWeex/sendhongbao?wh_weex=true&wx_navbar_hidden=true";
    final static String MY_HONGBAO_WEEX_URL_PRE = "https://shop.pre.example/app/IMWeex/HongbaoWeex/myhongbao?wh_weex=true&wx_navbar_hidden=true";
    final static String HONGBAO_DETAIL_WEEX_URL_PRE = "https://shop.pre.example/app/IMWeex/HongbaoWeex/hongbaodetail?wh_weex=true&wx_navbar_hidden=true";
    final static String HELP_HONGBAO_WEEX_URL_PRE = "https://help.pre.example/markets/qnww/HongbaoFAQ";
    final static String GET_HONGBAO_WEEX_URL_PRE = "https://shop.pre.example/shuttle-console/qn/hongbao-draw/index.html?wh_weex=true&wx_navbar_hidden=true";

    /***************************end:redpacakge weex url ********************************************/
}
