// Stand-in for com.taobao.message.tree.core.compute.CommonNodeFuncFactory, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.message.tree.core.compute;

import com.taobao.message.tree.core.Computer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonNodeFuncFactory implements NodeFuncFactory {

    private final Map<String, Computer.Handler> mFunctionMap = new ConcurrentHashMap<>();

    @Override
    public void register(String name, Computer.Handler function) {
        if (name != null && function != null) {
            mFunctionMap.put(name, function);
        }
    }

    @Override
    public Computer.Handler getFunction(String name) {
        return name == null ? null : mFunctionMap.get(name);
    }
}
