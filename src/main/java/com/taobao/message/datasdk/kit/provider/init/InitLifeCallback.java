/*
 * Callback through which a step reports a status string and a parameter map for one adapter class.
 */
package com.taobao.message.datasdk.kit.provider.init;

import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;

import java.util.Map;

public interface InitLifeCallback {

    void callback(Class<? extends IModuleInitAdapter> adapterClaxx, String status, Map<String, Object> param);

}
