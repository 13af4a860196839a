package com.taobao.message.container.dynamic.module;

import com.taobao.message.container.common.module.IModularized;

import io.reactivex.Observable;

/**
 * API for Module factory.
 */
public interface IModuleFactory {

    /**
     * Load Module object
     */
    Observable<IModularized> getModule(String name);

    /**
     * Find Module in memory for current page activity.
     */
    IModularized getModuleFromMemory(String moduleName);

    /**
     * Find Module in memory for current page activity
     */
    <T extends IModularized> T getModuleFromLocal(Class<T> clazz);

    /**
     * 注入模块
     */
    int injectModule(IModularized module);
}
