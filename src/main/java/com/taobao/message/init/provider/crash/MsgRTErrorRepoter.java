/*
 * Reports a messaging runtime error. It copies the trace id, error code, exception text and
 * function name from a MsgRTExceptionInfo into an a_2 object, and gathers them with any extra
 * params into a map. It then hands the object, with the context, to c.a().a. A null info does
 * nothing, and any Exception thrown while building or sending is caught and logged under TAG, so
 * none reaches the caller.
 */
package com.taobao.message.init.provider.crash;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.c;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.a_2;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;

import java.util.HashMap;
import java.util.Map;

public class MsgRTErrorRepoter {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "MsgRTErrorRepoter";

    public static void sendMsgRtError(Context context, MsgRTExceptionInfo msgRTExceptionInfo){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("sendMsgRtError.(Landroid/content/Context;Lcom/taobao/message/kit/model/exception/MsgRTExceptionInfo;)V",
                    new Object[]{context, msgRTExceptionInfo});
        }else {
            if (null != msgRTExceptionInfo) {
                try {
                    a_2 bizErrorModule = new a_2();
                    bizErrorModule.b = AggregationType.CONTENT;
                    bizErrorModule.a = "MSG_ERROR";
                    // getTraceId() seeds the builder, so a null trace id throws here and lands in
                    // the catch block. With an error code present, d becomes the trace id followed
                    // directly by the code, e.g. "t1" and 42 give "t142".
                    StringBuilder builder = new StringBuilder(msgRTExceptionInfo.getTraceId());
                    MsgErrorCode msgErrorCode = msgRTExceptionInfo.getmErrCode();
                    if(null!=msgErrorCode){
                        bizErrorModule.d =  builder.append(msgErrorCode.getErrorCode()).toString();
                        bizErrorModule.j = msgErrorCode.toString();
                        bizErrorModule.c = msgErrorCode.getErrorCode();
                    }
                    // This runs after the error-code block, so j ends up holding the exception
                    // text, or null, whether or not an error code was present.
                    bizErrorModule.j = msgRTExceptionInfo.getmException();
                    bizErrorModule.e = "1.0.0.0";
                    bizErrorModule.l = Thread.currentThread();
                    bizErrorModule.k = null;

                    Map<String, Object> map = new HashMap<>();
                    if(null!=msgErrorCode){
                        map.put("MsgErrorCode",msgErrorCode.toString());
                    }
                    String mExceptionName =  msgRTExceptionInfo.getmException();
                    if(null!=mExceptionName){
                        map.put("MsgException",mExceptionName);
                    }
                    String mFunctionName = msgRTExceptionInfo.getmFunction();
                    if(null!=mFunctionName){
                        map.put("functionPoint",mFunctionName);
                    }
                    Map<String, String> mExtParams = msgRTExceptionInfo.getmExtParams();
                    // Added last, so an extra param named MsgErrorCode, MsgException or
                    // functionPoint replaces the value put above.
                    if(null!=mExtParams && !mExtParams.isEmpty()){
                        map.putAll(mExtParams);
                    }
                    bizErrorModule.i = map;
                    c.a().a(context, bizErrorModule);
                }catch (Exception e){
                    Log.e(TAG,e.getMessage());
                }
            }
        }

    }
}
