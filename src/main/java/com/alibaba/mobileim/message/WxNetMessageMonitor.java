/*
 * Counts failed message sends per key and reports a runtime error through MessageMonitor on every
 * third counted failure. messageSendFail increments a shared per-key AtomicInteger, but only while
 * SysUtil reports the app in the foreground and NetworkUtil reports a non-zero network state.
 * messageSendSuccess zeroes the counter, so the count covers failures since the last success or
 * report. Both methods defer to $ipChange when it is set.
 */
package com.alibaba.mobileim.message;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.MessageMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WxNetMessageMonitor {
    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by the string passed in, which is reported as UserNick. A null key makes the
     * ConcurrentHashMap throw NullPointerException, and entries are never removed.
     */
    private static Map<String, AtomicInteger> messageSendFailCountMap = new ConcurrentHashMap(1);

    public static void messageSendSuccess(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageSendSuccess.(Ljava/lang/String;)V", new Object[]{str});
            return;
        }
        AtomicInteger atomicInteger = messageSendFailCountMap.get(str);
        if (atomicInteger != null) {
            atomicInteger.set(0);
            return;
        }
        messageSendFailCountMap.put(str, new AtomicInteger());
    }

    public static void messageSendFail(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("messageSendFail.(Ljava/lang/String;)V", new Object[]{str});
        } else if (SysUtil.isForeground() && NetworkUtil.getNetworkState(SysUtil.getApplication()) != 0) {
            AtomicInteger atomicInteger = messageSendFailCountMap.get(str);
            if (atomicInteger == null) {
                // Rechecks under the lock so that two first failures for the same key share one
                // counter instead of one overwriting the other.
                synchronized (messageSendFailCountMap) {
                    atomicInteger = messageSendFailCountMap.get(str);
                    if (atomicInteger == null) {
                        atomicInteger = new AtomicInteger();
                        messageSendFailCountMap.put(str, atomicInteger);
                    }
                }
            }
            // For example, failures one and two only count. The third reaches 3, resets the
            // counter to 0 and reports, and the fourth starts again at 1.
            if (atomicInteger.incrementAndGet() >= 3) {
                atomicInteger.set(0);
                MsgRTExceptionInfo msgRTExceptionInfo = new MsgRTExceptionInfo();
                msgRTExceptionInfo.setmErrCode(MsgErrorCode.MSG_ERR_WW_MSG_SEND);
                HashMap hashMap = new HashMap(2);
                hashMap.put("UserNick", str);
                // Reads the network state again at report time, so the reported value reflects the
                // moment of the third failure.
                hashMap.put("NetworkType", String.valueOf(NetworkUtil.getNetworkState(SysUtil.getApplication())));
                msgRTExceptionInfo.setmExtParams(hashMap);
                MessageMonitor.submitRTError(msgRTExceptionInfo);
            }
        }
    }
}
