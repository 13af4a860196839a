/*
 * Response payload of the asynchronous call, holding only a request id; AsyncCallResponse binds
 * this model as the type argument of Response.
 */
package com.taobao.taopai.business.cloudcompositor.request.asynccall;

import android.support.annotation.Keep;

import com.taobao.taopai.business.request.Response;

import java.io.Serializable;

@Keep
public class AsyncCallResponseModel implements Serializable {

    public String requestId;
    
    public static class AsyncCallResponse extends Response<AsyncCallResponseModel> {
    }

}
