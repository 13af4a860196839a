// Stand-in for the mini-app JS engine's object handle (com.alipay.mobile.jsengine.v8.V8Object): the maker's V8 engine is not rebuilt, so a handle holds nothing of an engine and its release frees nothing.
package com.alipay.mobile.jsengine.v8;

public class V8Object implements Releasable {

    @Override
    public void release() {
    }
}
