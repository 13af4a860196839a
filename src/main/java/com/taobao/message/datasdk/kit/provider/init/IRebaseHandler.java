/*
 * Contract for rebasing the module behind one init adapter class, reporting progress through an
 * InitLifeCallback.
 */
package com.taobao.message.datasdk.kit.provider.init;

import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;

/**
 * <p> 数据清空、重建、规整工作
 */
public interface IRebaseHandler {

    void rebase(Class<? extends IModuleInitAdapter> adapterClaxx, InitLifeCallback initLifeCallback);

}
