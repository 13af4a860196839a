/*
 * Wraps one module adapter so it can stand in for any of the five module adapter types, passing
 * inject and getModuleName straight through. For init and rebase it swaps in a callback that first
 * reports to the callback DataSDKEntry holds for this identifier, if one exists, and then to the
 * callback the caller passed. The global callback is looked up when each report arrives, not when
 * init or rebase is called, so a callback registered in between is still reached. The wrapped
 * adapter's boolean is returned unchanged.
 */
package com.taobao.message.platform.service;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.init.InitLifeCallback;
import com.taobao.message.datasdk.kit.provider.init.adapter.IConversationInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IGroupInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IMessageInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IModuleInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IProfileInitAdapter;
import com.taobao.message.datasdk.kit.provider.init.adapter.IRelationInitAdapter;

import java.util.Map;

public class GlobalInitLifeCallbackDispatchAdapter implements IConversationInitAdapter, IGroupInitAdapter,
    IMessageInitAdapter, IModuleInitAdapter, IProfileInitAdapter, IRelationInitAdapter {
    public transient static volatile IpChange $ipChange;


    /**
     * Every call is delegated to this adapter without a null check, so it must be non-null.
     */
    private IModuleInitAdapter moduleInitAdapter;
    private String identifier;
    public GlobalInitLifeCallbackDispatchAdapter(String identifier, IModuleInitAdapter moduleInitAdapter){
        this.identifier = identifier;
        this.moduleInitAdapter = moduleInitAdapter;
    }

    @Override
    public void inject() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("inject.()V", new Object[]{this});
            return;
        }
        moduleInitAdapter.inject();
    }

    @Override
    public boolean init(final InitLifeCallback callback) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("init.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
        }
        // The result comes straight from the wrapped adapter, so the wrapper changes only who
        // hears the reports, not whether they arrive later.
        return moduleInitAdapter.init(new InitLifeCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void callback(Class<? extends IModuleInitAdapter> aClass, String code,
                                 Map<String, Object> stringObjectMap) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("callback.(Ljava/lang/Class;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, aClass, code, stringObjectMap});
                    return;
                }
                // Read on each report, so whichever callback is registered for this identifier at
                // that moment receives the code, before the caller's callback does.
                InitLifeCallback original = DataSDKEntry.getInitLifeCallback(identifier);
                if(original != null){
                    original.callback(aClass, code, stringObjectMap);
                }
                // Called without a null check, so init requires a non-null callback;
                // DataSDKInitializer always passes its InitCallback here.
                callback.callback(aClass, code, stringObjectMap);
            }
        });
    }

    @Override
    public boolean rebase(final InitLifeCallback callback) {
        if ($ipChange != null) {
            return (boolean) $ipChange.ipc$dispatch("rebase.(Lcom/taobao/message/datasdk/kit/provider/init/InitLifeCallback;)Z", new Object[]{this, callback});
        }
        return moduleInitAdapter.rebase(new InitLifeCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void callback(Class<? extends IModuleInitAdapter> aClass, String code,
                                 Map<String, Object> stringObjectMap) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("callback.(Ljava/lang/Class;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, aClass, code, stringObjectMap});
                    return;
                }
                // Same order as in init: the callback registered for this identifier hears the
                // code first, then the caller's, which also must be non-null.
                InitLifeCallback original = DataSDKEntry.getInitLifeCallback(identifier);
                if(original != null){
                    original.callback(aClass, code, stringObjectMap);
                }
                callback.callback(aClass, code, stringObjectMap);
            }
        });
    }

    @Override
    public String getModuleName() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getModuleName.()Ljava/lang/String;", new Object[]{this});
        }
        return moduleInitAdapter.getModuleName();
    }
}
