/*
 * Keeps a registry from JS API name to the interceptors that want calls to that name, and offers a
 * call to them in registration order. install hooks a NativeBridgeSwitcher into the App; uninstall
 * removes it and clears the registry. Callers are expected to check canInterceptJsApiCall before
 * interceptJsApiCall, because the latter reads the list for the call's name without a null check.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.CollectionUtils;

/**
 * js api拦截器管理器
 */
public class RVToolsJsApiInterceptorManagerImpl implements RVToolsJsApiInterceptorManager {
    private App app;
    /**
     * unregister never removes a key; only uninstall does, so a name can map to an empty list.
     */
    private Map<String, List<JsApiInterceptor>> interceptorsByName = new ConcurrentHashMap<>();
    private NativeBridgeSwitcher interceptorBinder;

    public RVToolsJsApiInterceptorManagerImpl() {
    }

    @Override
    public void install(App app) {
        this.app = app;
        interceptorBinder = new NativeBridgeSwitcher();
        interceptorBinder.install(this.app);
    }

    @Override
    public void uninstall() {
        interceptorBinder.uninstall(this.app);
        interceptorsByName.clear();
    }

    @Override
    public synchronized boolean canInterceptJsApiCall(NativeCallContext context) {
        // True for any name ever registered, even if unregister has since emptied its list.
        return interceptorsByName.containsKey(context.getName());
    }

    @Override
    public synchronized InterceptResult interceptJsApiCall(NativeCallContext context) {
        String name = context.getName();
        InterceptResult result = null;

        // Iterates over a copy, so an interceptor that registers or unregisters on this thread
        // during the call (the lock is reentrant) does not change the list being looped over.
        List<JsApiInterceptor> interceptors = new ArrayList<>(interceptorsByName.get(name));
        for (JsApiInterceptor interceptor : interceptors) {
            result = interceptor.intercept(context);
            if (result.isIntercepted()) {
                break;
            }
        }
        // Returns the first result that reports interception, otherwise the last interceptor's
        // result, or null when the list is empty.
        return result;
    }

    @Override
    public synchronized void registerJsApiInterceptor(JsApiInterceptor interceptor) {
        List<String> names = interceptor.getApiNames();
        if (names != null && !CollectionUtils.isEmpty(names)) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    List<JsApiInterceptor> interceptors = interceptorsByName.get(name);
                    if (interceptors == null) {
                        interceptors = new ArrayList<JsApiInterceptor>();
                    }
                    // Duplicates are not checked, so registering the same interceptor twice adds
                    // it twice under each name; blank names are skipped.
                    interceptors.add(interceptor);
                    interceptorsByName.put(name, interceptors);
                }
            }
        }
    }

    @Override
    public synchronized void unregisterJsApiInterceptor(JsApiInterceptor interceptor) {
        if (interceptor != null && !CollectionUtils.isEmpty(interceptor.getApiNames())) {
            for (String apiName : interceptor.getApiNames()) {
                if (!TextUtils.isEmpty(apiName)) {
                    List<JsApiInterceptor> interceptors = interceptorsByName.get(apiName);
                    if (!CollectionUtils.isEmpty(interceptors)) {
                        Iterator<JsApiInterceptor> It = interceptors.iterator();
                        while (It.hasNext()) {
                            // Removes every entry equal to the interceptor, so repeated
                            // registrations are all undone in one call.
                            if (interceptor.equals(It.next())) {
                                It.remove();
                            }
                        }
                    }
                }
            }
        }
    }
}
