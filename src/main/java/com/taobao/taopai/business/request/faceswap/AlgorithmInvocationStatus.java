/*
 * Wraps an algorithm status: an outer errCode, with SUCCESS and TASK_UNFINISH constants to compare
 * against, and a Data payload holding typed results plus its own error code and message.
 */
package com.taobao.taopai.business.request.faceswap;

import java.io.Serializable;

public class AlgorithmInvocationStatus<T> implements Serializable {
    public static final String SUCCESS = "SUCCESS";
    public static final String TASK_UNFINISH = "TASK_UNFINISH";
    public Data<T> data;
    public String errCode;

    public static class Data<T> implements Serializable {
        public T algoData;
        public String algoErrCode;
        public String algoErrMsg;

        /**
         * Inner success is judged separately: algoErrCode must be exactly "0", and null or any
         * other code fails.
         */
        public boolean isSuccess() {
            return "0".equals(this.algoErrCode);
        }
    }
}
