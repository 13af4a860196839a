/*
 * Base class holding the public name under which a function is registered and invoked.
 */
package com.taobao.taopai.container.base.function;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 带名字的函数基类，名字用于注册和调用时的映射。
 */
public abstract class NamedFunction {
    public transient static volatile IpChange $ipChange;
    public String name;

    public NamedFunction(String str) {
        this.name = str;
    }
}
