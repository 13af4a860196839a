// Stand-in for com.taobao.message.tree.core.compute.NodeFuncFactory, an interface that the first commit uses and holds in no file of its package, written from its callers: The functions "func-int" and "func-text" strategies call, by name (the strategy's data).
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
