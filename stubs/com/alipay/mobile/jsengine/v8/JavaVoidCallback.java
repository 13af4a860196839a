// Stand-in for the mini-app JS engine's callback type (com.alipay.mobile.jsengine.v8.JavaVoidCallback): a Java method a script calls, with its receiver and arguments.
package com.alipay.mobile.jsengine.v8;

public interface JavaVoidCallback {
    void invoke(V8Object receiver, V8Array parameters);
}
