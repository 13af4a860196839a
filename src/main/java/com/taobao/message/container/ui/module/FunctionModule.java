/*
 * Implements the function-module contract with empty defaults. Without the static $ipChange hook,
 * registration discards its arguments, both lookups return null, the name is null and the version
 * is 0. With the hook set, every call and its arguments go to ipc$dispatch and its result is
 * returned.
 */
package com.taobao.message.container.ui.module;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.module.IFunctionModule;

import java.util.function.Function;

public class FunctionModule implements IFunctionModule {
    public static transient volatile IpChange $ipChange;

    @Override
    public void registerFunction(String key, Function function) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerFunction.(Ljava/lang/String;Ljava/util/function/Function;)V", new Object[]{this, key, function});
        }
    }

    @Override
    public Function getFunction(String key) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Function) ipChange.ipc$dispatch("getFunction.(Ljava/lang/String;)Ljava/util/function/Function;", new Object[]{this, key}) : null;
    }

    @Override
    public <T extends Function> T getFunction(Class<T> cls) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (T) (Function) ipChange.ipc$dispatch("getFunction.(Ljava/lang/Class;)Ljava/util/function/Function;", new Object[]{this, cls}) : null;
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this}) : null;
    }

    @Override
    public int getVersion() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue() : 0;
    }
}
