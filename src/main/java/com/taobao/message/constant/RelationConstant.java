/*
 * Collects relation constants: event ids, relation and account type codes, business type codes,
 * message type ids and map keys. The codes are mostly strings, so callers compare them with
 * equals. CvcType, Error and RelationBizMapConstants are non-static inner classes. Their fields
 * are still readable as RelationConstant.Error.NONE_RELATION, because they are compile-time
 * constants, which inner classes may declare as statics. The remaining nested classes are static.
 */
package com.taobao.message.constant;

public class RelationConstant {

    public static final String RELATION_TAG = "relation";

    /**
     * Because this is an inner class, a new static field here must stay a compile-time constant to
     * compile on Java versions before 16.
     */
    public class CvcType {

        public static final int WANGXIN = 0;

        public static final int DINGTALK = 0;
    }

    public static class Event {

        private static final int RELATION_BASE = 0;

        /**
         * The ids grow by appending "1": UPDATE is "1", ADD is "11", DELETE is "111", BLACK is
         * "1111" and REBASE is "11111". Each id is therefore distinct, and inserting one mid-chain
         * changes every later value.
         */
        public static final String EVENT_RELATION_UPDATE = String.valueOf(RELATION_BASE + 1);

        public static final String EVENT_RELATION_ADD = String.valueOf(EVENT_RELATION_UPDATE + "1");

        public static final String EVENT_RELATION_DELETE = String.valueOf(EVENT_RELATION_ADD +"1");

        public static final String EVENT_RELATION_BLACK = String.valueOf(EVENT_RELATION_DELETE + "1");

        public static final String EVENT_REBASE_DATA_UPDATE = String.valueOf(EVENT_RELATION_BLACK + "1");

    }

    public class Error {

        /**
         * Shares the text "-1" with RelationBizTypeValue.NONE.
         */
        public static final String NONE_RELATION = "-1";
    }

    /**
     * The codes "0" to "5" are strings, so match them with equals.
     */
    public static class RelationTypeValue {

        public static final String GROUP_USER = "0";

        public static final String TAO_FRIEND = "1";

        public static final String LIFE_CIRCLE = "2";

        public static final String LIGHT_SHOP = "3";

        public static final String WANGXIN_USER = "4";

        public static final String DINGTALK_USER = "5";

    }


    /**
     * These are ints 0 to 4, with 0 used for the unknown type.
     */
    public static class AccountTypeValue {

        public static final int ACCOUNT_TYPE_UNKOWN = 0;

        public static final int ACCOUNT_TYPE_XIAO_DIAN = 1;

        public static final int ACCOUNT_TYPE_SUBSCRIPTION= 2;

        public static final int ACCOUNT_TYPE_SERVICE= 3;

        public static final int ACCOUNT_TYPE_PINGTAI = 4;



    }


    /**
     * These are string codes. Read as numbers, GROUP_* values stay below 15 and skip 5, 7, 8 and
     * 9, and the next values run from 10001 to 10011, then 11001 and 12001. ACCOUNT_* values start
     * at 20000. Because they are strings, a prefix test would also match "10" against "10001".
     */
    public static class RelationBizTypeValue {

        public static final String NONE = "-1";

        public static final String GROUP_COMMON = "0";

        public static final String GROUP_SHOP = "1";

        public static final String GROUP_FANS = "2";

        public static final String GROUP_SAME = "3";

        public static final String GROUP_QDLIST = "4";

        public static final String GROUP_WAIMAI = "6";

        public static final String GROUP_FIGHTING = "10";

        public static final String GROUP_PIG = "11";

        public static final String GROUP_LBS = "12";

        public static final String GROUP_TAOKE = "13";

        public static final String GROUP_SAOHUO = "14";

        public static final String TAO_FRIEND = "10001";

        public static final String TAO_FAMILY = "10002";

        public static final String TEMP_WDJ = "10003";

        public static final String TEMP_SHARE = "10004";

        public static final String TEMP_FAMILY = "10005";

        public static final String LIFE_CIRCLE = "10006";

        public static final String LIGHT_SHOP = "10007";

        public static final String DAI_FU = "10008";

        public static final String TAO_SHE_HUI = "10011";

        public static final String WANGXIN_SHOP = "11001";

        public static final String DINGDING_SHOP = "12001";



        /**
         * The ACCOUNT_* entries are not in numeric order (for example, "20003" comes before
         * "20002"), so check new values for clashes by value rather than by position.
         */
        public static final String ACCOUNT_OTHER = "20000";

        public static final String ACCOUNT_DAREN = "20003";

        public static final String ACCOUNT_ER_FAN = "20002";

        public static final String ACCOUNT_GUANFANG = "20001";

        public static final String ACCOUNT_BEN_DI = "20005";

        public static final String ACCOUNT_PINGPAI = "20004";

        public static final String ACCOUNT_PINGTAI = "20007";

        public static final String ACCOUNT_XIAN_XIA = "20006";

        /**
         * These three share their suffixes with the MESSAGE_TYPE_ID_* entries in
         * AccountMessageTypeIdValue, but hold different codes.
         */
        public static final String ACCOUNT_TONGZHI = "20422";

        public static final String ACCOUNT_WULIU = "20421";

        public static final String ACCOUNT_HUDONG = "20423";

    }


    /**
     * MESSAGE_TYPE_ID_HUDONG has 14 digits, which is well beyond int's 2147483647, so it must stay
     * a string or be parsed as a long.
     */
    public static class AccountMessageTypeIdValue {

        public static final String MESSAGE_TYPE_ID_TONGZHI = "1002";

        public static final String MESSAGE_TYPE_ID_HUDONG = "20141013170024";

        public static final String MESSAGE_TYPE_ID_WULIU = "821";
    }


    /**
     * Several field names differ from their values, such as ACCOUNTTYPE for "targetAccountType"
     * and CREATETIME for "gmtCreate", so match data by value.
     */
    public static class Value {
        public static final String RELATION_TYPE = "relationType";

        public static final String ACCOUNTTYPE = "targetAccountType";

        public static final String BIZ_TYPE = "bizType";

        public static final String FEATURES = "features";

        public static final String TARGETID = "targetAccountId";

        public static final String NICK = "nick";

        public static final String ISBLACK = "isBlack";

        public static final String CREATETIME = "gmtCreate";

        public static final String MODITYTIME = "gmtModified";

        public static final String TARGET_REMARK_NAME = "targetRemarkName";
    }

    /**
     * This is an inner class like CvcType, so only compile-time constant statics belong here.
     */
    public class RelationBizMapConstants {


        public static final String IMBA_ORIGIN_FLAG = "originFlag";
        /**
         * ORIGIN_USER_ID has no IMBA_ prefix, and IMBA_BIZTYPE holds the same "bizType" text as
         * Value.BIZ_TYPE.
         */
        public static final String ORIGIN_USER_ID = "userId";
        public static final String ORIGIN_BIZ = "originBiz";
        public static final String IMBA_ORIGIN_PAGE = "originPage";
        public static final String IMBA_TARGET_ID = "targetId";
        public static final String IMBA_TARGET_TYPE = "type";
        public static final String IMBA_TARGET_ACCOUNT_TYPE = "accountType";
        public static final String IMBA_BIZTYPE = "bizType";

        public static final String IMBA_TARGET_OPTION = "option";
        public static final String IMBA_RESULT_EXTRA = "followExtra";

        public static final String RELATION_KEY_ADAPTER_IM_CHANNEL = "channel";
        public static final String RELATION_KEY_ADAPTER_IM_REMARK_NAME = "remarkName";
        public static final String RELATION_KEY_ADAPTER_IM_CONTACTNAME = "contactName";
        public static final String RELATION_KEY_ADAPTER_IM_FLAGTYPE = "flagType";
        public static final String RELATION_KEY_ADAPTER_IM_IS_FRIEND = "isFriend";
        public static final String RELATION_KEY_ADAPTER_IM_CHECK_TYPE = "checkType";
        public static final String RELATION_KEY_ADAPTER_IM_REQUEST_REMARK = "requestRemark";
        public static final String RELATION_KEY_ADAPTER_IM_FEED_ID = "feedId";
        public static final String RELATION_KEY_ADAPTER_IM_OPERATION = "operation";
        /**
         * This is the same "isBlack" text as Value.ISBLACK.
         */
        public static final String RELATION_KEY_IS_BLACK = "isBlack";

        public static final String RELATION_KEY_SYNC_DATA_TYPE = "syncDataType";
    }


}
