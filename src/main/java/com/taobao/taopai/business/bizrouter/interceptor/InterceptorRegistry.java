/*
 * Maps page moves to interceptors and runs the matching ones. register turns each class's
 * PathCondition from and to names into one key by concatenation and stores the instance. dispatch
 * builds the keys for a move and calls the stored interceptors in a fixed order. The constructor
 * registers the two built-in interceptors.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.bizrouter.dsl.WorkflowParser;

import java.util.LinkedHashSet;
import java.util.HashMap;
import java.util.Iterator;

public class InterceptorRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * "?" stands for any page, both in a PathCondition and in dispatch keys.
     */
    public static final String UNKNOWN_TARGET = "?";
    /**
     * 拦截器Map
     */
    public HashMap<String, Interceptor> interceptors = new HashMap<>(8);

    public InterceptorRegistry() {
        registerDefaults();
    }

    private void registerDefaults() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        register(new EndInterceptor());
        register(new RecordToPreviewInterceptor());
    }

    /**
     * An interceptor without PathCondition, or naming a page that isMissingPage rejects, is
     * dropped with no error. A later interceptor with the same from and to replaces the earlier
     * one.
     */
    public void register(Interceptor interceptor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/bizrouter/interceptor/a;)V", new Object[]{this, interceptor});
        } else if (interceptor != null) {
            Class<? extends Interceptor> interceptorClass = interceptor.getClass();
            if (interceptorClass.isAnnotationPresent(PathCondition.class)) {
                PathCondition pathCondition = interceptorClass.getAnnotation(PathCondition.class);
                String from = pathCondition.from();
                String to = pathCondition.to();
                if (!isMissingPage(from) && !isMissingPage(to)) {
                    this.interceptors.put(buildKey(from, to), interceptor);
                }
            }
        }
    }

    public static String buildKey(String from, String to) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{from, to}) : from + to;
    }

    /**
     * True for a name other than "?" that has no address in the parser's table, such as "foo"; "?"
     * and "end" are not missing.
     */
    public static boolean isMissingPage(String pagekey) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{pagekey})).booleanValue() : !"?".equals(pagekey) && TextUtils.isEmpty(WorkflowParser.getUrl(pagekey));
    }

    public boolean dispatch(Activity activity, Bundle bundle, String currentPageKey, String targetPageKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, activity, bundle, currentPageKey, targetPageKey})).booleanValue();
        }
        // Keys run as the exact pair, then any source to the target, then the source to any
        // target. For record to preview they are "recordpreview", "?preview" and "record?"; the
        // linked set keeps this order and drops repeats.
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        keys.add(buildKey(currentPageKey, targetPageKey));
        keys.add(buildKey("?", targetPageKey));
        keys.add(buildKey(currentPageKey, "?"));
        boolean isChange = false;
        Iterator it = keys.iterator();
        while (true) {
            if (it.hasNext()) {
                String key = (String) it.next();
                if (this.interceptors.containsKey(key)) {
                    InterceptResult interceptResult = this.interceptors.get(key).intercept(activity, bundle);
                    isChange |= interceptResult.handled;
                    // A stopChain result skips the remaining keys, while handled flags already
                    // OR-ed in still count toward the return value.
                    if (interceptResult.stopChain) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        return isChange;
    }
}
