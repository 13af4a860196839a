/*
 * Numeric error codes for the cloud channel, grouped by base value: parameter errors from 50001,
 * auth errors from 51000, server errors from 55000, and a single 60000 code. Each group is built
 * as base plus offset. getErroInfoByCode turns a code back into a readable name for logs and
 * messages, and returns "Unknown error" for anything it does not list.
 */
package com.alibaba.mobileim.channel.tcp;

public class CloudConstants {

    public final static int PARAM_LACK_ERROR = 50001;
    /**
     * The offsets leave gaps: 50008 to 50012 and 50019 to 50024 have no constant.
     */
    public final static int PARAM_TYPE_ERROR = PARAM_LACK_ERROR + 1;
    public final static int OPTYPE_INVALID_ERROR = PARAM_LACK_ERROR + 2;
    public final static int JSON_PARSE_ERROR = PARAM_LACK_ERROR + 3;
    public final static int ACCOUNT_INVALID_ERROR = PARAM_LACK_ERROR + 4;
    public final static int TIME_RANGE_ERROR = PARAM_LACK_ERROR + 5;
    public final static int COUNT_INVALID_ERROR = PARAM_LACK_ERROR + 6;
    /**
     * 50001 + 12 = 50013.
     */
    public final static int OUT_PARAM_INVALID_ERROR = PARAM_LACK_ERROR + 12;
    public final static int CMD_PARAM_INVALID_ERROR = PARAM_LACK_ERROR + 13;
    public final static int UID_PARAM_INVALID_ERROR = PARAM_LACK_ERROR + 14;
    public final static int STAT_PARAM_INVALID_ERROR = PARAM_LACK_ERROR + 15;
    public final static int CAS_PROTOCOL_ID_INVALID_ERROR = PARAM_LACK_ERROR + 16;
    public final static int CAS_UNPACK_PACKAGE_ERROR = PARAM_LACK_ERROR + 17;
    /**
     * 50001 + 24 = 50025, the highest code in this group.
     */
    public final static int AUTH_INVALID_NEXTKEY = PARAM_LACK_ERROR + 24;

    public final static int AUTH_ERROR = 51000;
    public final static int AUTH_ERR_TOKEN_ERROR = AUTH_ERROR + 1;
    public final static int AUTH_ERR_QUERY_PWD_ERROR = AUTH_ERROR + 2;
    public final static int AUTH_ERR_TIME_OUT = AUTH_ERROR+3;
    public final static int AUTH_ERR_DATA_NOSAVE = AUTH_ERROR + 4;
    /**
     * 51000 + 5 = 51005. getErroInfoByCode has no case for this constant, so it maps to "Unknown
     * error".
     */
    public final static int AUTH_ERR_QTIME_OUT_OF_RANGE = AUTH_ERROR+5;// 时间范围超出

    public final static int SERVER_INTERNAL_ERROR = 55000;
    /**
     * The server group runs 55001 to 55004, then jumps to 55009 and 55010.
     */
    public final static int GET_ROAMING_STATUS_ERROR = SERVER_INTERNAL_ERROR + 1;
    public final static int SET_ROAMING_STATUS_ERROR = SERVER_INTERNAL_ERROR + 2;
    public final static int GET_RECENT_CONTACT_ERROR = SERVER_INTERNAL_ERROR + 3;
    public final static int DEL_RECENT_CONTACT_ERROR = SERVER_INTERNAL_ERROR + 4;
    public final static int GET_P2P_MSG_ERROR = SERVER_INTERNAL_ERROR + 9;
    public final static int GET_TRIBE_MSG_ERROR = SERVER_INTERNAL_ERROR + 10;

    /**
     * Stands apart from the three base-plus-offset groups.
     */
    public final static int UNKNOW_ERROR_CODE = 60000;

    /**
     * Every case label must stay a distinct compile-time constant. If two constants ever shared a
     * value, the switch would fail to compile with a duplicate label. If any of them were made
     * non-final, it could no longer serve as a case label.
     */
    public static String getErroInfoByCode(int errorCode){
        // This default covers any unlisted code, such as 0, as well as TIME_RANGE_ERROR (50006)
        // and AUTH_ERR_QTIME_OUT_OF_RANGE (51005), which have no case below.
        String errInfo = "Unknown error";
        switch(errorCode){
            case PARAM_LACK_ERROR:
                errInfo = "PARAM_LACK_ERROR";
                break;
            case PARAM_TYPE_ERROR:
                errInfo = "PARAM_TYPE_ERROR";
                break;
            case OPTYPE_INVALID_ERROR:
                errInfo = "OPTYPE_INVALID_ERROR";
                break;
            case JSON_PARSE_ERROR:
                // The only message that differs from its constant's name: it adds a "Req Param "
                // prefix.
                errInfo = "Req Param JSON_PARSE_ERROR";
                break;
            case ACCOUNT_INVALID_ERROR:
                errInfo = "ACCOUNT_INVALID_ERROR";
                break;
            case COUNT_INVALID_ERROR:
                errInfo = "COUNT_INVALID_ERROR";
                break;
            case OUT_PARAM_INVALID_ERROR:
                errInfo = "OUT_PARAM_INVALID_ERROR";
                break;
            case CMD_PARAM_INVALID_ERROR:
                errInfo = "CMD_PARAM_INVALID_ERROR";
                break;
            case UID_PARAM_INVALID_ERROR:
                errInfo = "UID_PARAM_INVALID_ERROR";
                break;
            case STAT_PARAM_INVALID_ERROR:
                errInfo = "STAT_PARAM_INVALID_ERROR";
                break;
            case CAS_PROTOCOL_ID_INVALID_ERROR:
                errInfo = "CAS_PROTOCOL_ID_INVALID_ERROR";
                break;
            case CAS_UNPACK_PACKAGE_ERROR:
                errInfo = "CAS_UNPACK_PACKAGE_ERROR";
                break;
            case AUTH_ERROR:
                errInfo = "AUTH_ERROR";
                break;
            case AUTH_ERR_TOKEN_ERROR:
                errInfo = "AUTH_ERR_TOKEN_ERROR";
                break;
            case AUTH_ERR_QUERY_PWD_ERROR:
                errInfo = "AUTH_ERR_QUERY_PWD_ERROR";
                break;
            case AUTH_ERR_TIME_OUT:
                errInfo = "AUTH_ERR_TIME_OUT";
                break;
            case AUTH_ERR_DATA_NOSAVE:
                errInfo = "AUTH_ERR_DATA_NOSAVE";
                break;
            case SERVER_INTERNAL_ERROR:
                errInfo = "SERVER_INTERNAL_ERROR";
                break;
            case GET_ROAMING_STATUS_ERROR:
                errInfo = "GET_ROAMING_STATUS_ERROR";
                break;
            case SET_ROAMING_STATUS_ERROR:
                errInfo = "SET_ROAMING_STATUS_ERROR";
                break;
            case GET_RECENT_CONTACT_ERROR:
                errInfo = "GET_RECENT_CONTACT_ERROR";
                break;
            case DEL_RECENT_CONTACT_ERROR:
                errInfo = "DEL_RECENT_CONTACT_ERROR";
                break;
            case GET_P2P_MSG_ERROR:
                errInfo = "GET_P2P_MSG_ERROR";
                break;
            case GET_TRIBE_MSG_ERROR:
                errInfo = "GET_TRIBE_MSG_ERROR";
                break;
            // 60000 gives "UNKNOW_ERROR_CODE", which differs from the default text returned for
            // unlisted codes.
            case UNKNOW_ERROR_CODE:
                errInfo = "UNKNOW_ERROR_CODE";
                break;
            case AUTH_INVALID_NEXTKEY:
                errInfo = "AUTH_INVALID_NEXTKEY";
                break;
        }
        return errInfo;
    }

}
