/*
 * Makes a render bundle loader build its page instance as an HcWeexInstance set up from the
 * loader's config, while rendering by options or by URL stays with the superclass. Each override
 * first reads the static $ipChange field. When a handler is installed there, the call and its
 * arguments go to that handler under a signature string, and the normal body is skipped. ipc$super
 * and the private super$ helpers let such a handler call back into the superclass rendering
 * methods.
 */
package com.alibaba.aliweex.hc.bundle;

import android.app.Activity;
import android.content.Context;

import com.alibaba.aliweex.bundle.BundleListeners;
import com.alibaba.aliweex.bundle.NavBarAdapter;
import com.alibaba.aliweex.bundle.RenderBundleLoader;
import com.alibaba.aliweex.hc.HcWeexInstance;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.d;
import com.taobao.weex.m;

import java.util.Map;

public class HcBundleLoader extends RenderBundleLoader {
    /**
     * Static, so one handler serves every loader, and volatile, so a handler set on one thread is
     * seen by calls on others; while it is null the instanceof checks fail and the normal bodies
     * run.
     */
    public static transient volatile IpChange $ipChange;

    public HcBundleLoader(Activity activity, String url, d config, BundleListeners.Callback callback, BundleListeners.Handler handler, BundleListeners.RenderExecutor renderExecutor, NavBarAdapter navBarAdapter, BundleListeners.EventHandler eventHandler) {
        super(activity, url, config, callback, handler, renderExecutor, navBarAdapter, eventHandler);
    }

    @Override // com.alibaba.aliweex.bundle.RenderBundleLoader
    public m createInstance(Context context) {
        // Copying the field into a local means the check and the dispatch use the same handler,
        // even if the field is changed concurrently.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (m) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/weex/m;", new Object[]{this, context});
        }
        // The instance is built from the loader's bundleUrl and gets the config before it is
        // returned, so callers never receive an unconfigured instance.
        HcWeexInstance weexInstance = new HcWeexInstance(context, bundleUrl);
        weexInstance.applyConfig(config);
        return weexInstance;
    }

    @Override // com.alibaba.aliweex.bundle.RenderBundleLoader
    public void renderWithOptions(Map<String, Object> options, String key, String originalUrl, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, options, key, originalUrl, type});
        } else {
            // Without a handler this adds nothing to the superclass; the override exists so the
            // dispatch check also covers this method.
            super.renderWithOptions(options, key, originalUrl, type);
        }
    }

    @Override // com.alibaba.aliweex.bundle.RenderBundleLoader
    public void renderPageByUrl(String pageName, String url, Map<String, Object> options, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;)V", new Object[]{this, pageName, url, options, type});
        } else {
            super.renderPageByUrl(pageName, url, options, type);
        }
    }

    // Lets hot patches reach the superclass implementations by method signature.
    public static Object ipc$super(HcBundleLoader loader, String methodSignature, Object... args) throws InstantReloadException {
        // The signature is matched by hashCode alone: one value routes to renderPageByUrl, the
        // other to renderWithOptions, and any other value throws InstantReloadException naming the
        // signature. Arguments are cast by position, so args must hold four values in the
        // superclass method's order.
        int hashCode = methodSignature.hashCode();
        if (hashCode != -938729453) {
            if (hashCode != 1765997627) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/alibaba/aliweex/hc/bundle/a"));
            }
            loader.super$renderWithOptions((Map) args[0], (String) args[1], (String) args[2], (String) args[3]);
            return null;
        }
        loader.super$renderPageByUrl((String) args[0], (String) args[1], (Map) args[2], (String) args[3]);
        return null;
    }

    /**
     * A static method cannot call super on another object, so these private instance wrappers give
     * ipc$super a way to reach the superclass bodies.
     */
    private void super$renderWithOptions(Map options, String key, String originalUrl, String type) {
        super.renderWithOptions(options, key, originalUrl, type);
    }

    private void super$renderPageByUrl(String pageName, String url, Map options, String type) {
        super.renderPageByUrl(pageName, url, options, type);
    }
}
