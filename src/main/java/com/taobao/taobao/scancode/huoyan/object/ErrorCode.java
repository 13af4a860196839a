/*
 * Result codes kept as strings, each equal to its constant's name, so one value can report success
 * or the kind of failure.
 */
package com.taobao.taobao.scancode.huoyan.object;

/**
 * Final and holding only static constants, so it is used just by referring to the codes.
 */
public final class ErrorCode {
    /** 操作成功*/
    public static final String SUCCESS                      = "SUCCESS";
    /** 操作失败*/
    public static final String OPERATION_UNKNOWN_ERROR      = "OPERATION_UNKNOWN_ERROR";
    /** 非法操作 */
    public static final String OPERATION_ILLGAL             = "OPERATION_ILLGAL";
    /**
     * Marks an operation that ran out of time; unlike its neighbours, it has no doc comment.
     */
    public static final String OPERATION_TIMEOUT            = "OPERATION_TIMEOUT";
    /** 服务错误 */
    public static final String OPERATION_SERVICE_ERROR      = "OPERATION_SERVICE_ERROR";
    /** 读写数据库错误 */
    public static final String OPERATION_DATABASE_ERROR     = "OPERATION_DATABASE_ERROR";
    /** 非法参数*/
    public static final String PARAM_ILLEGAL                = "PARAM_ILLEGAL";
    /** 空参数 */
    public static final String PARAM_NULL                   = "PARAM_NULL";
}
