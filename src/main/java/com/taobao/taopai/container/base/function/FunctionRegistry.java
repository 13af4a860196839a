/*
 * Keeps one shared table from names to FunctionHandler objects. registerHandler stores a handler
 * under its name, but only when the given fragment is an IRecordBaseContainer. invokeHandler looks
 * that name up and passes the parameter to handle. Handlers must be registered before they are
 * invoked, and an unknown name only prints a stack trace.
 */
package com.taobao.taopai.container.base.function;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;

import java.util.HashMap;

/**
 * FunctionRegistry，函数注册的表，用来维护函数的注册和调用。
 */
public class FunctionRegistry {
    public transient static volatile IpChange $ipChange;


    private HashMap<String, Object> values;

    // 函数名到Handler的映射
    private HashMap<String, FunctionHandler> handlers;
    private HashMap<String, Object> cachedValues;
    private HashMap<String, Object> cachedObjects;

    // 全局唯一实例
    private static FunctionRegistry instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static FunctionRegistry getInstance(){
        IpChange change = $ipChange;
        // When $ipChange is set, each public method here forwards its call and arguments to it and
        // returns its result, skipping the body below.
        if (change != null) {
            return (FunctionRegistry) change.ipc$dispatch("a.()Lcom/taobao/taopai/container/base/function/b;", new Object[0]);
        }
        if (instance == null) {
            instance = new FunctionRegistry();
        }
        return instance;
    }

    private FunctionRegistry(){
        values = new HashMap<>();
        handlers = new HashMap<>();
        cachedValues = new HashMap<>();
        cachedObjects = new HashMap<>();
    }

    /**
     * Handler函数注册，只有IRecordBaseContainer类的fragment会注册。
     * @param handler 函数处理器
     */
    public FunctionRegistry registerHandler(Fragment fragment, FunctionHandler handler) {
        IpChange change = $ipChange;
        if (change != null) {
            return (FunctionRegistry) change.ipc$dispatch("a.(Landroid/support/v4/app/Fragment;Lcom/taobao/taopai/container/base/function/c;)Lcom/taobao/taopai/container/base/function/b;", new Object[]{this, fragment, handler});
        }
        // Handlers passed with any other fragment type are silently ignored, and a second handler
        // with the same name replaces the first. Returning this lets registrations be chained.
        if (fragment instanceof IRecordBaseContainer) {
            handlers.put(handler.name, handler);
        }
        return this;
    }


    /**
     * 函数调用
     * @param name 函数名
     * @param param 参数
     */

    public <Param> void invokeHandler(String name, Param param) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, param});
            return;
        }
        // Null or empty names return at once, with no lookup and no error.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (handlers == null) {
            return;
        }
        FunctionHandler targetHandler = handlers.get(name);
        if (targetHandler != null) {
            targetHandler.handle(param);
        } else {
            // The exception is thrown and caught at once, so a missing name is only reported
            // through printStackTrace and the caller continues normally.
            try{
                FunctionException error = new FunctionException(" has no this function:" + name);
                throw error;
            } catch (FunctionException e) {
                e.printStackTrace();
            }
        }
    }

}
