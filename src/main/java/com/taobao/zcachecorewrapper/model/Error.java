package com.taobao.zcachecorewrapper.model;

import java.io.Serializable;

/**
 * The outcome of a pack update: 0 for success, else the error's code and message.
 */
public class Error implements Serializable {
    public int errCode;
    public String errMsg;

    public Error() {
    }

    public Error(com.taobao.zcache.Error error) {
        this.errCode = error.getCode();
        this.errMsg = error.getMessage();
    }
}
