/*
 * Holds the outcome of a data request: a retCode string, a message and the parsed bundle. The
 * constructors take raw strings, a RetCode with no bundle, or a bundle alone, which is marked
 * success "0".
 */
package com.taobao.android.bifrost.data;

import com.taobao.android.bifrost.data.model.node.NodeBundle;

public class DataResult {

    public String retCode;
    public String message;
    public NodeBundle nodeBundle;

    public DataResult() {

    }

    public DataResult(String retCode, String message, NodeBundle nodeBundle) {
        this.retCode = retCode;
        this.message = message;
        this.nodeBundle = nodeBundle;
    }

    public DataResult(RetCode retCode, String message) {
        this.retCode = retCode.retCode;
        this.message = message;
    }

    public DataResult(NodeBundle nodeBundle) {
        this.retCode = RetCode.SUCCESS.retCode;
        this.nodeBundle = nodeBundle;
    }

    public enum RetCode {
        /**
         * 成功
         */
        SUCCESS("0"),
        /**
         * 空数据异常
         */
        EMPTY("100"),
        /**
         * 请求失败
         */
        FAIL_REQUEST("101"),
        /**
         * 返回解析失败
         */
        FAIL_RESPONSE_PARSE("102"),
        /**
         * 未知失败
         */
        FAIL_UNKNOWN("103");

        public String retCode;

        RetCode(String retCode) {
            this.retCode = retCode;
        }

        /**
         * Compares codes ignoring case and returns null for an unknown or null code. For example,
         * "101" gives FAIL_REQUEST.
         */
        public static RetCode getRetCode(String retCode) {
            RetCode result = null;
            for (RetCode item : RetCode.values()) {
                if (item.retCode.equalsIgnoreCase(retCode)) {
                    result = item;
                    break;
                }
            }
            return result;
        }
    }


}
