// Stand-in for the mini-app JS engine's handle type (com.alipay.mobile.jsengine.v8.Releasable): a handle into the engine that its holder lets go.
package com.alipay.mobile.jsengine.v8;

public interface Releasable {
    void release();
}
