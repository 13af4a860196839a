package com.taobao.message.message_open_api.constant;

/**
 * Error codes definition
 */
public class ErrorCodes {

    /**
     * Codes count down from this base and are exposed as strings. ERR_CODE_DEFAULT is "-10000",
     * ERR_CODE_TIME_OUT is "-10001", and so on to ERR_CODE_INVALID_PARAM at "-10009". A new code
     * would take ERR_CODE - 10 to stay unique.
     */
    private static final int ERR_CODE = -10000;

    //default error code
    public static final String ERR_CODE_DEFAULT = String.valueOf(ERR_CODE);

    //call timeout
    public static final String ERR_CODE_TIME_OUT = String.valueOf(ERR_CODE - 1);

    //call is null/not found
    public static final String ERR_CODE_CALL_NULL = String.valueOf(ERR_CODE - 2);

    //login fail error
    public static final String ERR_CODE_LOGIN_FAIL = String.valueOf(ERR_CODE - 3);

    //black list api
    public static final String ERR_CODE_BLACK_LIST_API = String.valueOf(ERR_CODE - 4);

    //result is null
    public static final String ERR_CODE_RESULT_NULL = String.valueOf(ERR_CODE - 5);

    //open context is null
    public static final String ERR_CODE_OPENCONTEXT_NULL = String.valueOf(ERR_CODE - 6);

    //data event is null
    public static final String ERR_CODE_DATA_EVENT_NULL = String.valueOf(ERR_CODE - 7);

    //data event key is null
    public static final String ERR_CODE_EVENT_KEY_NULL = String.valueOf(ERR_CODE - 8);

    //param is invalid
    public static final String ERR_CODE_INVALID_PARAM = String.valueOf(ERR_CODE - 9);

}
