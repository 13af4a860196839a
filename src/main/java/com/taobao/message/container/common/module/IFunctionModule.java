package com.taobao.message.container.common.module;

import java.util.function.Function;

/**
 *
 * 函数管理Module，全局函数均可通过此module管理
 *
 */

public interface IFunctionModule extends IModularized {

    /**
     * 注册function
     * @param key
     * @param function
     */
    void registerFunction(String key, Function function);

    /**
     * 通过key获取function
     * @param key
     * @return
     */
    Function getFunction(String key);


    /**
     * 通过Class获取function
     * @param functionClass
     * @param <T>
     * @return
     */
    <T extends Function> T getFunction(Class<T> functionClass);

}
