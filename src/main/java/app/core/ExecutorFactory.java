/*
 * Chooses the executor that keys and rewrites a call from its apiName and methodName, and records
 * on the passed params whether the call counts as MTOP or JS bridge.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.common.ApiType;

/**
 * 执行器工厂 — 按 apiName / methodName 选择执行器并设置 apiType。
 */
public class ExecutorFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * params is written on every path, so it must not be null. Example: ("WopcMtopPlugin", "send")
     * gives MtopBridgeExecutor with MTOP, while ("OldWopcMtopPlugin", "request") matches no MTOP
     * branch and falls through to DefaultBridgeExecutor with JSBRIDGE.
     */
    public static ValueSerializer createExecutor(String apiName, String methodName, RequestParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ValueSerializer) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ltb/eoq;)Ltb/eor;", new Object[]{apiName, methodName, params});
        }
        if ("WopcMtopPlugin".equals(apiName) && ("request".equals(methodName) || "send".equals(methodName))) {
            params.apiType = ApiType.MTOP;
            return new MtopBridgeExecutor();
        } else if ("OldWopcMtopPlugin".equals(apiName) && "send".equals(methodName)) {
            params.apiType = ApiType.MTOP;
            return new MtopApiDetector();
        } else if ("WVInteractsdkAudio".equals(apiName)) {
            params.apiType = ApiType.JSBRIDGE;
            return new AudioBridgeExecutor();
        } else {
            params.apiType = ApiType.JSBRIDGE;
            return new DefaultBridgeExecutor();
        }
    }
}
