/*
 * Contract for modules: each reports a non-null name and an integer version.
 */
package com.taobao.message.container.common.module;

import android.support.annotation.NonNull;

public interface IModularized {

    /**
     * 模块名
     * @return
     */
    @NonNull
    String getName();

    /**
     * Model当前版本号
     * @return
     */
    int getVersion();
}
