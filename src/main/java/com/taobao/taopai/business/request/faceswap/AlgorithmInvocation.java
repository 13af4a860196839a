/*
 * Holds a request id and an error code; the call counts as a success only when errCode is exactly
 * "SUCCESS", so a null code fails.
 */
package com.taobao.taopai.business.request.faceswap;

import java.io.Serializable;

public class AlgorithmInvocation implements Serializable {
    public static final String SUCCESS = "SUCCESS";
    public String errCode;
    public String requestId;

    public boolean isSuccess() {
        return SUCCESS.equals(this.errCode);
    }
}
