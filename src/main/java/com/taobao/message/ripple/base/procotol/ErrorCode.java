/*
 * String error codes the protocol parser puts in failed results: network failure, parse failure,
 * no message.
 */
package com.taobao.message.ripple.base.procotol;

public class ErrorCode {

    /**
     * 网络错误
     */
    public static final String NET_WORK_ERROR = "-10000";

    /**
     * 解析异常.
     */
    public static final String MESSAGE_PARSE_ERROR = "20001";

    /**
     * 没有下消息可以做.
     */
    public static final String NOT_FIND_MESSAGE = "20000";

}
