// Stand-in for com.taobao.message.message_open_api.core.CallException, a class that the first commit uses and holds in no file of its package, written from its callers: An open API call's failure: its error code (ErrorCodes) and message.
package com.taobao.message.message_open_api.core;

import com.taobao.message.message_open_api.constant.ErrorCodes;

/**
 * An open API call's failure: its error code (ErrorCodes) and message.
 */
public class CallException extends Exception {
    public String errCode;
    public String errMsg;

    public CallException(String errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public CallException(String errMsg) {
        this(ErrorCodes.ERR_CODE_DEFAULT, errMsg);
    }
}
