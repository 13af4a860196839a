package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Computer;

/**
 * The functions "func-int" and "func-text" strategies call, by name (the strategy's data).
 */
public interface NodeFuncFactory {

    void register(String name, Computer.Handler function);

    /** Null for a name no function was registered under. */
    Computer.Handler getFunction(String name);
}
