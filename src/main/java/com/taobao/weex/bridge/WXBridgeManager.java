package com.taobao.weex.bridge;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * The bridge between native code and the Weex pages' JS: here it takes the style changes that
 * native code makes on a page's components (by page and component reference), and a page's call of
 * a registered module. No Weex engine lays pages out in this build, so each style change is logged.
 */
public class WXBridgeManager {

    private static final String TAG = "WXBridgeManager";
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    /** Sets the height (in px) of the component with this reference in the page. */
    public void setStyleHeight(String instanceId, String ref, int height) {
        Log.d(TAG, "page " + instanceId + " component " + ref + " height " + height);
    }

    /** Sets the width (in px) of the component with this reference in the page. */
    public void setStyleWidth(String instanceId, String ref, int width) {
        Log.d(TAG, "page " + instanceId + " component " + ref + " width " + width);
    }

    /** Answers a page's call: the data goes to the page's callback of that id (logged; no JS runs here). */
    public void callback(String instanceId, String callbackId, String data) {
        Log.d(TAG, "page " + instanceId + " callback " + callbackId + " " + data);
    }

    /**
     * Hands a page's call to the module registered under the name: a new module for the page runs
     * its page method of that name (marked @JSMethod, under its alias where it gives one, or
     * @WXModuleAnno) with the arguments, each converted to its parameter's type (a JSCallback
     * passes as it is). Answers the method's result; null when no module or method has the name.
     */
    public Object callModuleMethod(WXSDKInstance instance, String moduleStr, String methodStr, Object... args) {
        Class<? extends WXModule> type = WXSDKEngine.getModule(moduleStr);
        if (type == null) {
            Log.w(TAG, "no module " + moduleStr);
            return null;
        }
        try {
            for (Method method : type.getMethods()) {
                if (!isPageMethod(method, methodStr) || method.getParameterTypes().length != args.length) {
                    continue;
                }
                WXModule module = type.newInstance();
                module.mWXSDKInstance = instance;
                Type[] params = method.getGenericParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = args[i] instanceof JSCallback ? args[i] : JSON.convert(args[i], params[i]);
                }
                return method.invoke(module, values);
            }
        } catch (Exception e) {
            Log.e(TAG, "call " + moduleStr + "." + methodStr, e);
            return null;
        }
        Log.w(TAG, "no method " + moduleStr + "." + methodStr);
        return null;
    }

    private static boolean isPageMethod(Method method, String name) {
        JSMethod js = method.getAnnotation(JSMethod.class);
        if (js != null) {
            return name.equals("_".equals(js.alias()) ? method.getName() : js.alias());
        }
        return method.getAnnotation(WXModuleAnno.class) != null && name.equals(method.getName());
    }
}
