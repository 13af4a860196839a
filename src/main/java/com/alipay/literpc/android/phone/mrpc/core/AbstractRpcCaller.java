package com.alipay.literpc.android.phone.mrpc.core;

import java.lang.reflect.Method;

/**
 * One RPC call (written from HttpCaller): the interface method called, the call's id and operation
 * type, its request body and content type, and whether the cookies start anew; call() sends it.
 */
public abstract class AbstractRpcCaller {
    protected Method method;
    protected int id;
    protected String operationType;
    protected byte[] reqData;
    protected String contentType;
    protected boolean resetCookie;

    public AbstractRpcCaller(Method method, int id, String operationType, byte[] reqData, String contentType, boolean resetCookie) {
        this.method = method;
        this.id = id;
        this.operationType = operationType;
        this.reqData = reqData;
        this.contentType = contentType;
        this.resetCookie = resetCookie;
    }

    /** Sends the call and answers the response body. */
    public abstract Object call() throws RpcException;
}
