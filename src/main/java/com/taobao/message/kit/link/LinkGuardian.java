/*
 * Builds a runtime error record from an error code, a function label and optional extra
 * parameters, and passes it to MessageMonitor.submitRTError. When the static $ipChange field is
 * set, the method instead hands its descriptor and arguments to it and runs none of its own body.
 */
package com.taobao.message.kit.link;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.util.MessageMonitor;

import java.util.HashMap;
import java.util.Map;

public class LinkGuardian {
    public static transient volatile IpChange $ipChange;

    public static void submitMsgRTError(MsgErrorCode errorCode,String func ,Map<String, String> extParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("submitMsgRTError.(Lcom/taobao/message/kit/model/exception/MsgErrorCode;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{errorCode, func, extParams});
        } else {
            MsgRTExceptionInfo exceptionInfo = new MsgRTExceptionInfo();
            exceptionInfo.setmErrCode(errorCode);
            // func is stored under INFO before extParams is merged, so an INFO key in extParams
            // replaces it. A null extParams adds nothing beyond the INFO entry.
            Map<String, String> tmpMap = new HashMap<>(2);
            tmpMap.put("INFO", func);
            if (extParams != null) {
                tmpMap.putAll(extParams);
            }

            exceptionInfo.setmExtParams(tmpMap);
            MessageMonitor.submitRTError(exceptionInfo);
        }
    }
}
