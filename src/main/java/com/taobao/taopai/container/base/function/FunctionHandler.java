/*
 * A named callback: the name keys its registration, and handle receives each invocation's
 * parameter.
 */
package com.taobao.taopai.container.base.function;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class FunctionHandler<Param> extends NamedFunction {
    public transient static volatile IpChange $ipChange;
    public FunctionHandler(String str) {
        super(str);
    }
    public abstract void handle(Param param);
}
