/*
 * Registers __nativeLog__ on a V8 runtime so that each script call sends its arguments, joined
 * into one space-separated string, to the debug log under the tag jsLog.
 */
package com.alibaba.triver.triver_worker.v8worker;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.jsengine.v8.JavaVoidCallback;
import com.alipay.mobile.jsengine.v8.Releasable;
import com.alipay.mobile.jsengine.v8.V8;
import com.alipay.mobile.jsengine.v8.V8Array;
import com.alipay.mobile.jsengine.v8.V8Object;

public class NativeLogBridge {


    // Joins all arguments with spaces, releasing any V8 handles among them
    public static String joinArgs(V8Array args) {
        StringBuilder sb = new StringBuilder();
        // A call with no arguments logs an empty string.
        for (int i = 0; i < args.length(); i++) {
            Object arg = args.get(i);
            if (i > 0) {
                sb.append(" ");
            }
            // Appended before the release so a V8 object is turned into text while its handle is
            // still valid; a null argument shows as null.
            sb.append(arg);
            if (arg instanceof Releasable) {
                ((Releasable) arg).release();
            }
        }
        return sb.toString();
    }

    public static void registerNativeLog(V8 v8) {
        v8.registerJavaMethod(new JavaVoidCallback() {
            @Override
            public void invoke(V8Object receiver, V8Array parameters) {
                RVLogger.d("jsLog", joinArgs(parameters));
            }
        }, "__nativeLog__");
    }

}
