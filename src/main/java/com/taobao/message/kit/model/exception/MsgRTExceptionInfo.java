/*
 * Mutable record for one runtime error report: an error code constant, a trace id, function and
 * exception text, and a map of extra string parameters. LinkGuardian fills in the code and the
 * map, then hands the object to MessageMonitor.submitRTError. Each accessor checks the static
 * $ipChange first and forwards the call to it when set. Otherwise it reads or writes the field
 * directly.
 */
package com.taobao.message.kit.model.exception;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MsgRTExceptionInfo {
    public static transient volatile IpChange $ipChange;
    private String traceId;
    private MsgErrorCode mErrCode;
    private String mFunction;
    private String mException;
    /**
     * The map is held by reference. LinkGuardian passes a fresh HashMap, but a caller that keeps
     * its own map would see later changes reflected here.
     */
    private Map<String, String> mExtParams;

    public MsgRTExceptionInfo() {
        // The trace id defaults to -1 until setTraceId is called; the other fields start null.
        this.traceId = "-1";
    }

    public String getTraceId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getTraceId.()Ljava/lang/String;", new Object[]{this}) : this.traceId;
    }

    public MsgErrorCode getmErrCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (MsgErrorCode)ipChange.ipc$dispatch("getmErrCode.()Lcom/taobao/message/kit/model/exception/MsgErrorCode;", new Object[]{this}) : this.mErrCode;
    }

    public String getmFunction() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getmFunction.()Ljava/lang/String;", new Object[]{this}) : this.mFunction;
    }

    public String getmException() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getmException.()Ljava/lang/String;", new Object[]{this}) : this.mException;
    }

    public Map<String, String> getmExtParams() {
        IpChange ipChange = $ipChange;
        // Returns the stored map itself, so changes made by the caller alter this record.
        return ipChange != null ? (Map)ipChange.ipc$dispatch("getmExtParams.()Ljava/util/Map;", new Object[]{this}) : this.mExtParams;
    }

    public void setTraceId(String traceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTraceId.(Ljava/lang/String;)V", new Object[]{this, traceId});
        } else {
            this.traceId = traceId;
        }
    }

    public void setmErrCode(MsgErrorCode mErrCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmErrCode.(Lcom/taobao/message/kit/model/exception/MsgErrorCode;)V", new Object[]{this, mErrCode});
        } else {
            this.mErrCode = mErrCode;
        }
    }

    public void setmFunction(String mFunction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmFunction.(Ljava/lang/String;)V", new Object[]{this, mFunction});
        } else {
            this.mFunction = mFunction;
        }
    }

    public void setmException(String mException) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmException.(Ljava/lang/String;)V", new Object[]{this, mException});
        } else {
            this.mException = mException;
        }
    }

    public void setmExtParams(Map<String, String> mExtParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setmExtParams.(Ljava/util/Map;)V", new Object[]{this, mExtParams});
        } else {
            // Stores the reference as given. A null value is accepted, and toString then prints
            // mExtParams=null.
            this.mExtParams = mExtParams;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        // Embeds MsgErrorCode.toString, for example MsgRTExceptionInfo{traceId='-1',
        // mErrCode=MsgErrorCode{errorCode='100005', ...}, mFunction='null', mException='null',
        // mExtParams={...}}.
        return ipChange != null ? (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "MsgRTExceptionInfo{traceId='" + this.traceId + '\'' + ", mErrCode=" + this.mErrCode + ", mFunction='" + this.mFunction + '\'' + ", mException='" + this.mException + '\'' + ", mExtParams=" + this.mExtParams + '}';
    }
}
