/*
 * Fallback executor for JS bridge calls: it leaves the call's parameters as sent and keys the call
 * as "apiName.methodName". ExecutorFactory returns it for any apiName that none of its other
 * branches match.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.wopcsdk.h5.WopcContext;

/**
 * 默认 JSBridge 执行器 — 以 apiName.methodName 作为 key。
 *
 * persist 为空操作。
 */
public class DefaultBridgeExecutor implements ValueSerializer<WopcContext> {
    public static transient volatile IpChange $ipChange;

    /**
     * Plain bridge calls need no rewrite, so the parameters pass through unchanged.
     */
    @Override
    public void persist(WopcContext wopcContext) {
    }

    /**
     * 构造请求 key："apiName.methodName"
     */
    @Override
    public String serialize(WopcContext wopcContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/wopccore/wopcsdk/h5/b;)Ljava/lang/String;", new Object[]{this, wopcContext});
        }
        if (wopcContext == null) {
            return null;
        }
        // A missing or empty apiName or methodName gives no key (null) rather than a partial one
        // such as "Api.".
        if (TextUtils.isEmpty(wopcContext.params.apiName) || TextUtils.isEmpty(wopcContext.params.methodName)) {
            return null;
        }
        return wopcContext.params.apiName + "." + wopcContext.params.methodName;
    }

}
