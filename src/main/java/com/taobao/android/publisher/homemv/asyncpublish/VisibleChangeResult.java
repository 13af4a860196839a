/*
 * Holds the outcome of one visibility change, built through two static factories that fill either
 * the data or the error fields. The fields are private and have no setters, so a result does not
 * change after its factory returns.
 */
package com.taobao.android.publisher.homemv.asyncpublish;

import com.android.alibaba.ip.runtime.IpChange;

public class VisibleChangeResult {
    public static transient volatile IpChange $ipChange;
    private Object data;
    private String errorCode;
    private String errorMessage;
    private boolean success;

    /**
     * errorCode and errorMessage stay null here, so getErrorCode on a success result returns null.
     */
    public static VisibleChangeResult success(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VisibleChangeResult) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/publisher/homemv/asyncpublish/e;", new Object[]{data});
        }
        VisibleChangeResult result = new VisibleChangeResult();
        result.success = true;
        result.data = data;
        return result;
    }

    /**
     * Leaves data null and success false; callers read the outcome through isSuccess and the code
     * through getErrorCode.
     */
    public static VisibleChangeResult failure(String errorCode, String errorMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VisibleChangeResult) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/publisher/homemv/asyncpublish/e;", new Object[]{errorCode, errorMessage});
        }
        VisibleChangeResult result = new VisibleChangeResult();
        result.success = false;
        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        return result;
    }

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return this.success;
    }

    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.errorCode;
    }
}
