/*
 * Holds an error code and an error message, both set in the constructor and never changed
 * afterwards. The getters return the ipc$dispatch result instead when the static $ipChange field
 * is set. Neither string is checked, so either one may be null.
 */
package com.taobao.message.zhouyi.databinding.event;

import com.android.alibaba.ip.runtime.IpChange;

public class DataErrorEvent {
    public static transient volatile IpChange $ipChange;
    private String errCode;
    private String errMsg;

    public DataErrorEvent(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public String getErrCode(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return  (String) ipChange.ipc$dispatch("getErrCode.()Ljava/lang/String;",new Object[]{this});
        }
        return this.errCode;
    }

    public String getErrMsg(){
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getErrMsg.()Ljava/lang/String;",new Object[]{this});
        }
        return this.errMsg;
    }
}
