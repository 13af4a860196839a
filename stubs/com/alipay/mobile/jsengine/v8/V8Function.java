// Stand-in for the mini-app JS engine's function handle (com.alipay.mobile.jsengine.v8.V8Function): a script's function held by native code; the maker's V8 engine is not rebuilt, so a call runs no script and answers nothing.
package com.alipay.mobile.jsengine.v8;

public class V8Function extends V8Object {
    public Object call(V8Object receiver, V8Array parameters) {
        return null;
    }
}
