/*
 * Contract for one module's init adapter: it supplies a module name and an inject step, and its
 * init and rebase each report through an InitLifeCallback and return a boolean.
 */
package com.taobao.message.datasdk.kit.provider.init.adapter;

import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;

public interface IModuleInitAdapter {

    /**
     * 获取模块名称
     */
    String getModuleName();

    /**
     * 注入
     */
    void inject();

    /**
     * 模块初始化
     */
    boolean init(InitLifeCallback c);

    /**
     * rebase
     */
    boolean rebase(InitLifeCallback c);

}
